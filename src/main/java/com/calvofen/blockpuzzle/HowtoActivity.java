// placeholder
package com.calvofen.blockpuzzle;

import android.app.Activity;

public class HowtoActivity extends Activity {
}
