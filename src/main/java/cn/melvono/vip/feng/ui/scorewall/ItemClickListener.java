// placeholder
package cn.melvono.vip.feng.ui.scorewall;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(DevFuns devFuns) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
