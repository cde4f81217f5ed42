/*
 * Draws each InfoClass in a ClassListView's shared items list as one row of a tree. Indent, text
 * size and color follow the item's extra code measured from the list's base depth. For a class
 * with children, the arrow shows whether its id appears in the list's comma-wrapped expanded-id
 * string, and rows with extra code below 2 append a smaller colored data count. Rows and their
 * child views are reused through a ClassListViewHolder stored as the row's tag. Count, item and id
 * all read the list view's items, so the adapter must be notified whenever that list changes.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;

public class ClassListAdapter extends BaseAdapter

{

	/**
	 * This list view supplies the items, expanded ids, base depth and context; the adapter keeps
	 * no row data of its own.
	 */
	final ClassListView listView;
	private LayoutInflater inflater;
	
	public ClassListAdapter(ClassListView classlistview, Context context2)
    {
        super();
        listView = classlistview;
		inflater = LayoutInflater.from(context2);
    }

	public int getCount()
	{
		return listView.items.size();
	}

	public Object getItem(int position)
	{
		return listView.items.get(position);
	}

	public long getItemId(int position)
	{
		// The position is used as the id, so ids change whenever items shift.
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		com.talrevio.guilin.model.InfoClass infoClass = (com.talrevio.guilin.model.InfoClass) listView.items.get(position);
		View view = convertView;
		// A recycled view whose root lacks the row id is not one of these rows, so a fresh row is
		// inflated instead.
		if (view == null || view.getId() != R.id.class_list_item)
			view=inflater.inflate(R.layout.class_list_item, parent, false);
		
		// The holder is built once per inflated row and cached in the tag, so findViewById runs
		// only the first time a row is used.
		ClassListViewHolder classlistviewholder = (ClassListViewHolder)view.getTag();
		if (classlistviewholder == null)
		{
			classlistviewholder = new ClassListViewHolder(this);
			classlistviewholder.itemLayout = (LinearLayout)view.findViewById(R.id.class_list_item);
			classlistviewholder.icon = (ImageView)view.findViewById(R.id.class_list_item_icon);
			classlistviewholder.nameText = (TextView)view.findViewById(R.id.class_list_item_name);
			classlistviewholder.subClassIndicator = view.findViewById(R.id.class_list_item_sub_class);
			view.setTag(classlistviewholder);
		}
		
		// A null item leaves a recycled row showing whatever it displayed last.
		if (infoClass != null)
		{
			DisplayMetrics displaymetrics = listView.context.getResources().getDisplayMetrics();
			classlistviewholder.icon.setImageDrawable(listView.context.getResources().getDrawable(R.drawable.ic_arrow_right_03));
			classlistviewholder.nameText.setText(infoClass.getClassName());
			AppLogger.debug((new StringBuilder()).append("ExpandClassIDs:")
					.append(listView.expandClassIds).toString());
			StringBuilder stringbuilder;
			// Only classes with children get an arrow; leaf classes get no icon.
			if (infoClass.getSubClassNum() > 0)
			{
				// Wrapping the id in commas matches whole ids only: with expandClassIds ",3,17,"
				// the id 7 builds ",7," and is not found, while 17 is found.
				stringbuilder = (new StringBuilder(",")).append(infoClass
						.getClassId()).append(",");
				String s = stringbuilder.toString();
				String s1 = listView.expandClassIds;
				if (s1.contains(s))
				{
					// Every branch of this switch sets the down arrow and the selected background,
					// so the extra code does not change the result here.
					switch (infoClass.getExtraCode())
					{
						case 0:
						case 1:
						default:
							classlistviewholder.icon.setImageDrawable(listView.context.getResources()
									.getDrawable(R.drawable.ic_arrow_down_05));
							view.setBackgroundResource(R.color.class_list_item_bg_selected);
							break;
						case 2:
							classlistviewholder.icon.setImageDrawable(listView.context.getResources()
									.getDrawable(R.drawable.ic_arrow_down_05));
							view.setBackgroundResource(R.color.class_list_item_bg_selected);
							break;
						case 3:
							classlistviewholder.icon.setImageDrawable(listView.context.getResources()
									.getDrawable(R.drawable.ic_arrow_down_05));
							view.setBackgroundResource(R.color.class_list_item_bg_selected);
							break;
					}
				} else
				{
					switch (infoClass.getExtraCode())
					{
						case 0:
						case 1:
						default:
							classlistviewholder.icon.setImageDrawable(listView.context.getResources()
									.getDrawable(R.drawable.ic_arrow_right_05));
							view.setBackgroundResource(R.color.class_list_item_bg_normal);
							break;
						case 2:
							classlistviewholder.icon.setImageDrawable(listView.context.getResources()
									.getDrawable(R.drawable.ic_arrow_right_05));
							view.setBackgroundResource(R.color.class_list_item_bg_normal);
							break;
						case 3:
							classlistviewholder.icon.setImageDrawable(listView.context.getResources()
									.getDrawable(R.drawable.ic_arrow_right_05));
							view.setBackgroundResource(R.color.class_list_item_bg_normal);
							break;
					}
				}
			} else
			{
				classlistviewholder.icon.setImageDrawable(null);
			}
			// This sets the background last, so a row ends with the selected color when its extra
			// code is above 1 and the normal color otherwise, whatever the expansion check chose.
			if (infoClass.getExtraCode() > 1)
				view.setBackgroundResource(R.color.class_list_item_bg_selected);
			else
				view.setBackgroundResource(R.color.class_list_item_bg_normal);
			// The indent is 10dp plus 15dp per level beyond baseDepth, and the text shrinks 2sp
			// per level from 20sp. With density 2, extra code 3 and baseDepth 1, the padding is 20
			// + 2 × 30 = 80 px and the size is 16 sp; unit 2 is scaled pixels.
			if (infoClass.getExtraCode() > 0)
			{
				int i = (int) (10F * displaymetrics.density);
				int j = infoClass.getExtraCode();
				int k = (j - listView.baseDepth)
						* (int) (15F * displaymetrics.density) + i;
				classlistviewholder.nameText.setPadding(k, 0, 0, 0);
				classlistviewholder.nameText
						.setTextSize(
								2,
								20 - (infoClass.getExtraCode() - listView.baseDepth) * 2);
			}
			// The name color steps by extra code: above 2 uses name_03, exactly 2 uses name_02,
			// and 1 or less uses name_01.
			if (infoClass.getExtraCode() > 2)
				classlistviewholder.nameText.setTextColor(listView.context
						.getResources().getColor(
								R.color.class_list_item_name_03));
			else if (infoClass.getExtraCode() > 1)
				classlistviewholder.nameText.setTextColor(listView.context
						.getResources().getColor(
								R.color.class_list_item_name_02));
			else
				classlistviewholder.nameText.setTextColor(listView.context
						.getResources().getColor(
								R.color.class_list_item_name_01));
			// Rows with extra code 0 or 1 and a positive data count show that count after the
			// name, replacing the plain text set above.
			if (infoClass.getDataCount() > 0
					&& infoClass.getExtraCode() < 2)
			{
				String s2 = (new StringBuilder()).append(infoClass
						.getClassName()).toString();
				stringbuilder = (new StringBuilder("(")).append(infoClass
						.getDataCount()).append(")");
				String s3 = stringbuilder.toString();
				stringbuilder = (new StringBuilder(String.valueOf(s2)))
						.append(s3);
				String s4 = stringbuilder.toString();
				SpannableString spannablestring = new SpannableString(s4);
				// Both spans cover only the appended count: for the name "Park" and a count of 12,
				// the text is "Park(12)" and the spans run from 4 to 8, shrinking the count to 80%
				// and coloring it name_03.
				spannablestring.setSpan(new RelativeSizeSpan(0.8F),
						s4.length() - s3.length(), s4.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannablestring.setSpan(
						new ForegroundColorSpan(listView.context
								.getResources().getColor(
										R.color.class_list_item_name_03)),
						s4.length() - s3.length(), s4.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				classlistviewholder.nameText.setText(spannablestring);
			}
		}
		return view;
	}
}
