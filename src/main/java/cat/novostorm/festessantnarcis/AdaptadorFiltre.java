/*
 * Renders a spinner of filters in which each row, whether closed or dropped down, is a newly
 * inflated customspinner layout. Each row holds the filter text and the icon at the same index. On
 * screens that are tall in density-independent units, rows switch to a fixed compact height with a
 * shrunken icon.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AdaptadorFiltre extends ArrayAdapter{

    String[] filtres;
	Integer[] images;
        Activity contextLayout;
	
	public AdaptadorFiltre(Context context, int layoutTitulares, String[] _filtres, Integer[] _images) {
		super(context, layoutTitulares, _filtres);
		// The cast requires an Activity; any other Context throws ClassCastException here. Both
		// arrays are cloned, and images must have an entry for every filter position.
		contextLayout = (Activity) context;
		
		filtres = _filtres.clone();
		images = _images.clone();

	}
   
	
	public View getCustomView(int position, View convertView, ViewGroup parent) {
       int height = contextLayout.getWindowManager().getDefaultDisplay().getHeight();  
       DisplayMetrics dMetrics = new DisplayMetrics();
       contextLayout.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        
       LayoutInflater inflater = contextLayout.getLayoutInflater();
       boolean GrupAmpli=false;
       View grupularge = inflater.inflate(R.layout.customspinner, parent, false); 
       // Screen height in dp, divided by six. For example, 1280 px at density 1 gives 213, so the
       // row is set to 100 px high. 1920 px at density 3 gives 106, so the layout's height is
       // kept.
       int llarg = (int) (height/dMetrics.density/6);
        if (llarg>150){
         grupularge.getLayoutParams().height = 100;
         GrupAmpli=true;       
       }
          
       TextView texte = (TextView) grupularge.findViewById(R.id.tvFiltre);
       texte.setText(filtres[position]);
       texte.setTextColor(Color.WHITE);
       if (GrupAmpli){
        texte.setGravity(Gravity.CENTER_VERTICAL);
       }
       ImageView logo = (ImageView) grupularge.findViewById(R.id.imgFiltre);
       logo.setImageResource(images[position]);
       if (GrupAmpli){        
           // Decodes the resource again and scales it to 60x60 px so the icon fits the 100 px row.
           Bitmap bm = BitmapFactory.decodeResource(contextLayout.getApplicationContext().getResources(),images[position]);
           logo.setImageBitmap(Bitmap.createScaledBitmap(bm, 60, 60, true));
       }
         
      return grupularge;      
    }

  @Override
  public View getDropDownView( int position, View convertView, ViewGroup parent) {
      return getCustomView(position, convertView, parent);
  }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	
    	return getCustomView(position, convertView, parent);   
    }
}
