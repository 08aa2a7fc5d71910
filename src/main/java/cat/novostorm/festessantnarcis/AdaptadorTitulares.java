/*
 * Shows agenda items (DadesAgenda) in a ListView. Each row has the item's headline over a subtitle
 * built from its hour and place, both set in a bold font loaded from assets. Rows are recycled
 * through a ViewHolder stored as the view's tag, so the TextViews are looked up only when a row is
 * first inflated.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class AdaptadorTitulares extends ArrayAdapter {
    Activity context;
    private DadesAgenda[] llistaActes;
    private String[] llistaCiutats;
    int Tipus=0;
        
    AdaptadorTitulares(Activity context, DadesAgenda[] llistaActes) {
        super(context, R.layout.listitem_titular, llistaActes);
        this.context = context;
        this.llistaActes=llistaActes;
        // The only constructor sets Tipus to 1, so getView takes the llistaActes branch.
        Tipus=1;
        System.out.println("AdaptadorTitulares XX ");
    }

    
  static class ViewHolder {
    TextView titulo;
    TextView subtitulo;    
  }
  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  
      System.out.println("AdaptadorTitulares1 ");
      ViewHolder viewHolder;
      // On a row's first use, the row is inflated and its two TextViews are cached in the holder.
      // Later binds read the holder back from the tag.
      if (convertView == null) {
        LayoutInflater inflater = context.getLayoutInflater();
        convertView = inflater.inflate(R.layout.listitem_titular, null);
        viewHolder = new ViewHolder();
        viewHolder.titulo = (TextView) convertView
            .findViewById(R.id.LblTitulo);
        viewHolder.subtitulo = (TextView) convertView
            .findViewById(R.id.LblSubTitulo);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      
        System.out.println("AdaptadorTitulares 3 ");
        
        // The font is created from assets on every bind, recycled rows included.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/robotobold.ttf");

        viewHolder.titulo.setTypeface(font);
        viewHolder.subtitulo.setTypeface(font);
      if(Tipus==3){
        System.out.println("AdaptadorTitulares 3.3 ");
        viewHolder.titulo.setText(llistaCiutats[position]);    
        viewHolder.titulo.setBackgroundColor(0xba50e); 
      }else if(Tipus==1){
        System.out.println("AdaptadorTitulares 3.1 ");
        viewHolder.titulo.setText(llistaActes[position].Titular);      
        // For example, Hora "22:00" and Lloc "Centre" give "22:00  (Promos:Centre)".
        viewHolder.subtitulo.setText(llistaActes[position].Hora+"  (Promos:" +llistaActes[position].Lloc+")");
      }
      Display display = ((WindowManager)context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
      int height = display.getHeight();
      DisplayMetrics dMetrics = context.getResources().getDisplayMetrics();
      // Larger text sizes, 24 and 20, apply only to displays taller than 700 px at density exactly
      // 1. All other screens keep the layout's sizes.
      if(height>700 && dMetrics.density==1) {
        viewHolder.titulo.setTextSize(24);
        viewHolder.subtitulo.setTextSize(20);
      }
        
        System.out.println("AdaptadorTitulares 4 ");
      return convertView;
    }
}
