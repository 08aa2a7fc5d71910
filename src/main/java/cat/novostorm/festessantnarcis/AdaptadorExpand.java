/*
 * Feeds an ExpandableListView from a list of Parent entries, where each entry is one group. The
 * group header shows the entry's title. Each child row shows a headline and an "hour - place" line
 * taken from the entry's hour list at the same index. Header text and child detail strips are
 * coloured by group position, so the first three groups each get their own fixed colour on both,
 * tying a group to its rows. Child text sizes are raised on tall screens, based on GLOBALS.height
 * and the display density.
 */
package cat.novostorm.festessantnarcis;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class AdaptadorExpand extends BaseExpandableListAdapter {
    /**
     * The list is assigned by reference, so changes the caller makes to it show up the next time
     * the list asks for counts or views.
     */
    private ArrayList<Parent> mParent;
    private LayoutInflater inflater;
    Context context;
    public AdaptadorExpand(Context context, ArrayList<Parent> parent) {
           mParent = parent; 
           this.context = context;
           inflater = LayoutInflater.from(context);     
    }

    @Override
    public int getGroupCount() {
            return mParent.size();
    }
    
    @Override
    public int getChildrenCount(int i) {
            // The child count comes from getArrayChildren, but getChildView reads getArrayHores at
            // the same child index. Each Parent's hour list therefore needs at least as many
            // entries as its children list.
            return mParent.get(i).getArrayChildren().size();
    }

    @Override
    public Object getGroup(int i) {
            return mParent.get(i).getTitle();
    }

    @Override
    public Object getChild(int i, int i1) {
            return mParent.get(i).getArrayChildren().get(i1);
    }

    @Override
    public long getGroupId(int i) {
            // Ids are plain positions: group i has id i, and child j has id j within whichever
            // group it belongs to.
            return i;
    }

    @Override
    public long getChildId(int i, int i1) {
            return i1;
    }

    @Override
    public boolean hasStableIds() {
            return true;
    }
    
       @Override
       public View getGroupView(int groupPosition, boolean isExpanded, View  convertView, ViewGroup parent) {
             // A fresh holder is tagged on every call, so the tag reflects this bind's positions
             // even when convertView is a recycled view.
             ViewHolder holder = new ViewHolder();
             holder.groupPosition = groupPosition;
             if(convertView == null) {
               convertView = inflater.inflate(R.layout.list_item_parent, parent, false);
             }
             TextView text = (TextView) convertView.findViewById(R.id.list_item_text_view);
               text.setText(getGroup(groupPosition).toString());
               // Default colour for groups past the third; positions 0, 1 and 2 override it just
               // below.
               text.setTextColor(Color.rgb(122, 204, 200));
               
               if(groupPosition==0){
            	   text.setTextColor(Color.parseColor("#c79ec4"));
               }else if(groupPosition==1){
            	   text.setTextColor(Color.parseColor("#d5812f"));
               }else if(groupPosition==2){
            	   text.setTextColor(Color.parseColor("#55428b"));
               }
             convertView.setTag(holder);
             convertView.setVisibility(View.VISIBLE);
             parent.setVisibility(View.VISIBLE);
             text.setVisibility(View.VISIBLE);
             return convertView;
       }
    
       @Override
       public View getChildView(int groupPosition, int childPosition, boolean  isLastChild, View convertView, ViewGroup parent) {
             ViewHolder holder = new ViewHolder();
             holder.childPosition = childPosition;
             holder.groupPosition = groupPosition;
             if(convertView == null) {
               convertView = inflater.inflate(R.layout.list_item_child, parent, false);
              
             }
             TextView text = (TextView) convertView.findViewById(R.id.list_item_text_child);
                TextView detalltext = (TextView) convertView.findViewById(R.id.detallchild);
                
                // These are the same three colours as the group headers, painted on the detail
                // strip so a child matches its group. Groups past the third are not given a
                // background here.
                if(groupPosition==0){
                	detalltext.setBackgroundColor(Color.parseColor("#c79ec4"));
                }else if(groupPosition==1){
                	detalltext.setBackgroundColor(Color.parseColor("#d5812f"));
                }else if(groupPosition==2){
                	detalltext.setBackgroundColor(Color.parseColor("#55428b"));
                }
                
                
                TextView detall = (TextView) convertView.findViewById(R.id.hora);
                // Builds "<Hora>\t- <Lloc>": Hora "21:00" and Lloc "Plaça" give "21:00", a tab,
                // then "- Plaça".
                detall.setText(mParent.get(groupPosition).getArrayHores().get(childPosition).Hora+"\t- "+
                		                   mParent.get(groupPosition).getArrayHores().get(childPosition).Lloc);
              text.setText(mParent.get(groupPosition).getArrayHores().get(childPosition).Titular);
              DisplayMetrics dMetrics = context.getResources().getDisplayMetrics();
              // Sizes change only when GLOBALS.height is above 860. Density exactly 1 gives 20 and
              // 16, any higher density gives 18 and 16, and every other screen keeps the layout's
              // sizes.
              if (GLOBALS.height>860 && dMetrics.density==1) {
                  text.setTextSize(20);
                  detall.setTextSize(16);
                   
              }
              if (GLOBALS.height>860 && dMetrics.density>1) {
                  text.setTextSize(18);
                  detall.setTextSize(16);
                   
              }
              convertView.setTag(holder);
             return convertView;
       }
    


    @Override
    public boolean isChildSelectable(int i, int i1) {
            return true;
    }

    protected class ViewHolder  {
          protected int childPosition;
          protected int groupPosition;
          protected Button button;
    }
    
    public void registerDataSetObserver(DataSetObserver observer) {
       super.registerDataSetObserver(observer); 
    }
}
