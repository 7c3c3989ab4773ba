/*
 * Base fragment that sets the header title view of the host activity, and does nothing when the
 * layout lacks that view.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.widget.TextView;

/**
 * Fragment基类，提供设置标题栏标题的方法
 *
 */
public class BaseFragment extends Fragment {
	
	protected final void setHeaderTitle(int resId){
		TextView caption = (TextView)getActivity().findViewById(com.dravonex.medcalcs.R.id.app_header_tv_title);
		if(caption != null)
			caption.setText(resId);
	}
}
