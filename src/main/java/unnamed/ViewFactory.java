/*
 * Callbacks GenericViewAdapter uses to build a row once and then bind each item into it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public interface ViewFactory {

	public View createView(LayoutInflater inflater,int position,Object obj);

	public void bindView(View view,int position,Object obj);
}
