// Stand-in for the RongCloud IM kit's conversation view (see io.rong.imkit.RongIM): there is no IM server, so
// it shows which conversation it stands for and that chat is unavailable.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConversationFragment extends Fragment {
	private Uri uri;

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Uri shown = uri != null ? uri : getActivity().getIntent().getData();
		String title = shown == null ? null : shown.getQueryParameter("title");
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setText((title == null ? "" : title + "\n") + "聊天服务不可用");
		return text;
	}
}
