/*
 * Shows a questionnaire as a list of questions, each with up to six fixed option slots, and
 * records which options the user picks. setData loads the questions and sets every option id to
 * false in the shared map. getView fills the title and hands each slot to bindOption, whose click
 * listeners change the map and call notifyDataSetChanged so every row redraws from it. Callers
 * read the answers through getMap.
 */
package com.lee.privatecustom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.Diaocha2Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 问卷详情的适配器 item_question_detail.xml
 * 
 */
public class QuestionDetailAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Diaocha2Bean> data;
	protected static final String TAG = "QuestionDetailAdapter";
	private LayoutInflater li;
	/**
	 * Selection state keyed by option id across all questions, where true means chosen. Rows keep
	 * no state of their own, so the checked icons are always drawn from this map.
	 */
	Map<String, Boolean> map = new HashMap<String, Boolean>();

	public QuestionDetailAdapter(Context context) {
		super();
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<Diaocha2Bean>();
	}

	public Map<String, Boolean> getMap() {
		return map;
	}

	/**
	 * A null list keeps the current questions and selections but still triggers a redraw. A
	 * non-null list replaces the questions by reference and clears the map, so earlier answers are
	 * dropped and each new option starts unselected.
	 */
	public void setData(ArrayList<Diaocha2Bean> data) {
		if (data != null) {
			this.data = data;
			map.clear();
			for (Diaocha2Bean bean : data) {
				for (Diaocha2Bean bean2 : bean.getOptionList()) {
					map.put(bean2.getId(), false);
				}
			}
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled through the ViewHolder kept in the view tag, so all six slots are rebound
	 * on each call, including hiding any the new question does not use.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_question_detail, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.cb_q1 = (RelativeLayout) convertView.findViewById(R.id.ll_1);
			holder.cb_q2 = (RelativeLayout) convertView.findViewById(R.id.ll_2);
			holder.cb_q3 = (RelativeLayout) convertView.findViewById(R.id.ll_3);
			holder.cb_q4 = (RelativeLayout) convertView.findViewById(R.id.ll_4);
			holder.cb_q5 = (RelativeLayout) convertView.findViewById(R.id.ll_5);
			holder.cb_q6 = (RelativeLayout) convertView.findViewById(R.id.ll_6);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.tv_3 = (TextView) convertView.findViewById(R.id.textView3);
			holder.tv_4 = (TextView) convertView.findViewById(R.id.textView4);
			holder.tv_5 = (TextView) convertView.findViewById(R.id.textView5);
			holder.tv_6 = (TextView) convertView.findViewById(R.id.textView6);
			holder.iv_1 = (ImageView) convertView.findViewById(R.id.icon1);
			holder.iv_2 = (ImageView) convertView.findViewById(R.id.icon2);
			holder.iv_3 = (ImageView) convertView.findViewById(R.id.icon3);
			holder.iv_4 = (ImageView) convertView.findViewById(R.id.icon4);
			holder.iv_5 = (ImageView) convertView.findViewById(R.id.icon5);
			holder.iv_6 = (ImageView) convertView.findViewById(R.id.icon6);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Diaocha2Bean bean = data.get(position);
		// An isMult of exactly 1 marks a multiple-choice question, and any other value is single
		// choice. For position 0, named Color, with isMult 0, the title reads 1.Color?(单选).
		if (1 != bean.getIsMult()) {
			holder.tv_title.setText((position + 1) + "."+bean.getName() + "?(单选)");
		} else {
			holder.tv_title.setText((position + 1) +"."+ bean.getName() + "?(多选)");
		}
		// A missing or null option leaves the name empty, which makes bindOption hide the slot.
		// Options past the sixth never get a slot.
		String name1 = "";
		if (bean.getOptionList().size() >= 1) {
			if (bean.getOptionList().get(0) != null) {
				name1 = bean.getOptionList().get(0).getName();
			}
		}
		bindOption(name1, 0, position, holder.cb_q1, holder.tv_1, holder.iv_1);
		String name2 = "";
		if (bean.getOptionList().size() >= 2) {
			if (bean.getOptionList().get(1) != null) {
				name2 = bean.getOptionList().get(1).getName();
			}
		}
		bindOption(name2, 1, position, holder.cb_q2, holder.tv_2, holder.iv_2);
		String name3 = "";
		if (bean.getOptionList().size() >= 3) {
			if (bean.getOptionList().get(2) != null) {
				name3 = bean.getOptionList().get(2).getName();
			}
		}
		bindOption(name3, 2, position, holder.cb_q3, holder.tv_3, holder.iv_3);
		String name4 = "";
		if (bean.getOptionList().size() >= 4) {
			if (bean.getOptionList().get(3) != null) {
				name4 = bean.getOptionList().get(3).getName();
			}
		}
		bindOption(name4, 3, position, holder.cb_q4, holder.tv_4, holder.iv_4);
		String name5 = "";
		if (bean.getOptionList().size() >= 5) {
			if (bean.getOptionList().get(4) != null) {
				name5 = bean.getOptionList().get(4).getName();
			}
		}
		bindOption(name5, 4, position, holder.cb_q5, holder.tv_5, holder.iv_5);
		String name6 = "";
		if (bean.getOptionList().size() >= 6) {
			if (bean.getOptionList().get(5) != null) {
				name6 = bean.getOptionList().get(5).getName();
			}
		}
		bindOption(name6, 5, position, holder.cb_q6, holder.tv_6, holder.iv_6);
		return convertView;
	}

	/**
	 * Binds one option slot, the option at index within the question at position. An empty name
	 * hides it. Listeners are set on every bind because recycled rows would
	 * otherwise keep the previous question's handlers.
	 */
	public void bindOption(String name, final int index, final int position,
			RelativeLayout relativeLayout, TextView textView, ImageView imageView) {
		// An option whose own name is empty is hidden the same way as a missing one, and its id is
		// never read.
		if (!name.equals("")) {
			final String key = data.get(position).getOptionList().get(index)
					.getId();
			relativeLayout.setVisibility(View.VISIBLE);
			textView.setText(name);
			// The icon is set in both branches so a recycled row never keeps the previous
			// question's mark.
			if (map.get(key)) {
				imageView.setBackgroundResource(R.drawable.select_selected);
			} else {
				imageView.setBackgroundResource(R.drawable.select);
			}
			if (1 != data.get(position).getIsMult()) {
				relativeLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Single choice clears every option of this question and then sets the
						// tapped one, leaving only that option selected within the question.
						for (Diaocha2Bean bean2 : data.get(position)
								.getOptionList()) {
							map.put(bean2.getId(), false);
						}
						map.put(key, true);
						notifyDataSetChanged();
					}
				});
			} else {
				relativeLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Multiple choice toggles just this option and leaves the question's other
						// options as they are.
						if (map.get(key)) {
							map.put(key, false);
						} else {
							map.put(key, true);
						}
						notifyDataSetChanged();
					}
				});
			}
		} else {
			// GONE rather than INVISIBLE, so hidden slots take no space in the row.
			relativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the title and the layout, label and icon of each of the six slots, so findViewById
	 * runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView tv_title;
		RelativeLayout cb_q1;
		RelativeLayout cb_q2;
		RelativeLayout cb_q3;
		RelativeLayout cb_q4;
		RelativeLayout cb_q5;
		RelativeLayout cb_q6;
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		TextView tv_5;
		TextView tv_6;
		ImageView iv_1;
		ImageView iv_2;
		ImageView iv_3;
		ImageView iv_4;
		ImageView iv_5;
		ImageView iv_6;
	}
}
