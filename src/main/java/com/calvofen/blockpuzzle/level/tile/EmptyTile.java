// placeholder
package com.calvofen.blockpuzzle.level.tile;

public class EmptyTile extends Tile {
}
