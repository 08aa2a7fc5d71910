/*
 * Shows a festival agenda as an expandable list of morning, afternoon and night events for the day
 * picked in a strip of ten date tabs, narrowed by a category spinner. onCreate builds the spinner
 * and tabs, selects the tab for today's date, then loads data: DescarregarInfo takes the JSON text
 * from a private cache file or from a BaseDades query, saves it and parses it into llistaAgenda.
 * With GLOBALS.bWeb set, loading runs on a background thread that then messages UIHandler, which
 * calls RefrescaLlista on the UI thread; otherwise loading and refresh run inline. RefrescaLlista
 * rebuilds the three groups for the current tab and category and sizes the footer image, and tab
 * changes and spinner picks both call it.
 */
package cat.novostorm.festessantnarcis;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener so the category spinner reports its selections straight to
 * this activity.
 */
public class frmAgenda extends Activity  implements OnItemSelectedListener{
	
	Spinner mySpinner;

	TabHost tabs;
	/**
	 * iFiltreCategoria 0 keeps every row; any other value keeps only rows whose IdCategoria equals
	 * it.
	 */
	int iFiltreDia,iFiltreCategoria;
	/**
	 * Stays null until DescarregarInfo parses a result; while null, RefrescaLlista returns before
	 * setting an adapter.
	 */
	JSONArray llistaAgenda;
	Button b1;
	String strActes;
	private ProgressDialog progressdialog;
	Button slideButton;

	ImageView ImPubli;
	LinearLayout LinLayPrincipal;
	LinearLayout LinLayTotal;
	LinearLayout.LayoutParams params;
	TextView txttitolagenda;
	/**
	 * The three item lists are filled in the same order as the titles given to the adapter, so a
	 * child position indexes them directly on click.
	 */
	ArrayList<DadesAgenda> arrayActesMati=new ArrayList<DadesAgenda>();
	ArrayList<DadesAgenda> arrayActesTarda=new ArrayList<DadesAgenda>();
	ArrayList<DadesAgenda> arrayActesNit=new ArrayList<DadesAgenda>();
	private ExpandableListView mExpandableList;
	/**
	 * Copied from the application's update flag; when true, a fresh query runs even if a cached
	 * text exists.
	 */
	boolean bActualitar=false;
	Handler handler; 
	Runnable runnable;
	HorizontalScrollView scroll;
	/**
	 * Horizontal pixel offset for the tab strip, chosen in onCreate from today's date and applied
	 * by focusOnView.
	 */
	int posScroll=0;

	/**
	 * Created as a field, so it is bound to the main thread's looper and its messages are handled
	 * where views may be touched.
	 */
	private Handler uiHandler = new UIHandler();
	
	// Filtres de categoria del spinner
	Integer[] images = { R.drawable.filtretot, R.drawable.filtrepopular,R.drawable.filtrefamiliar,
			R.drawable.filtreesport,R.drawable.filtremusica,R.drawable.filtreteatre, R.drawable.exposicio, R.drawable.filtrefires,R.drawable.filtrealtres}; 
	/**
	 * Parallel to images by index; the index is the spinner position, which onItemSelected uses
	 * directly as the category id 0 to 8.
	 */
	String[] Filtres = { "Totes", "Cultura Popular","Familiars","Esports i concursos", "Música", "Teatre i cinema", 
			"Exposicions","Fires i mercats","A més a més"};
	
	/**
	 * Group indexes 0 to 2 are the morning, afternoon and night groups built by RefrescaLlista.
	 */
	public void onDrawerOpened() {
	    mExpandableList.collapseGroup (0);
	    mExpandableList.collapseGroup (1);
	    mExpandableList.collapseGroup (2);
		slideButton.setBackgroundResource(R.drawable.avall);
	}
	
	public void onDrawerClosed() {
	    mExpandableList.expandGroup (0);
	    mExpandableList.expandGroup (1);
	    mExpandableList.expandGroup (2);
		slideButton.setBackgroundResource(R.drawable.amunt);
	}	
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		if (mySpinner!=null){
			RelativeLayout rl = (RelativeLayout) mySpinner.getSelectedView();
			// The selected view is cast to RelativeLayout, so the spinner item layout must have
			// that root.
			rl.setBackgroundResource(R.color.color_principal);
		}
		switch (mySpinner.getSelectedItemPosition()) {
			case 0:
					iFiltreCategoria=0;
					txttitolagenda.setText("AGENDA");
					RefrescaLlista();
					break;
			case 1:
					iFiltreCategoria=1;
					txttitolagenda.setText("AGENDA - Cultura Popular");
					RefrescaLlista();
					break;
			case 2:
					iFiltreCategoria=2;
					txttitolagenda.setText("AGENDA - Infantils i Familiars");
					RefrescaLlista();
					break;
			case 3:
					txttitolagenda.setText("AGENDA - Esports i concursos");
					iFiltreCategoria=3;
					RefrescaLlista();
					break;
			case 4:
					txttitolagenda.setText("AGENDA - Música");
					iFiltreCategoria=4;
					RefrescaLlista();
					break;
			case 5:
					txttitolagenda.setText("AGENDA - Teatre i cinema");
					iFiltreCategoria=5;
					RefrescaLlista();
					break;
			case 6:
					txttitolagenda.setText("AGENDA - Exposicions");
					iFiltreCategoria=6;
					RefrescaLlista();
					break;
			case 7:
					txttitolagenda.setText("AGENDA - Fires i mercats");
					iFiltreCategoria=7;
					RefrescaLlista();
					break;
			case 8:
					txttitolagenda.setText("AGENDA - A més a més");
					iFiltreCategoria=8;
					RefrescaLlista();
					break;		
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}	

	@Override
	public void onPause() {
		// Cancels the pending footer image swap; onResume posts it again.
		handler.removeCallbacks(runnable);
		super.onPause();
		
	}
	@Override
	public void onResume() {
		// The handler and runnable are created once and reused, so onPause removes exactly the
		// runnable that was posted.
		if (handler==null) handler = new Handler ();
		if (runnable==null) 
			runnable = new Runnable () {
				// Replaces the image chosen by RefrescaLlista with a fixed one and a white page
				// background.
				public void run () { 
					if (ImPubli!=null)
					{
						ImPubli.setImageResource(R.drawable.autopodium);
						ImPubli.setBackgroundColor(Color.parseColor("#755f61"));
						ImPubli.setScaleType(ScaleType.FIT_XY); 
						LinLayTotal.setBackgroundColor(Color.parseColor("#ffffff"));
					}
				}
			};
		// Runs 3500 ms after each resume.
		handler.postDelayed (runnable, 3500);
		super.onResume();
	}
	
	/**
	 * Filters llistaAgenda to the current tab's day and the category filter, splits rows by
	 * PartDia into three title lists and three parallel item lists, sets a new adapter, then sizes
	 * and fills the footer ad image.
	 */
	private void RefrescaLlista() {
		ArrayList<Parent> arrayParents = new ArrayList<Parent>();
		ArrayList<String> arrayHores = new ArrayList<String>();
		ArrayList<String> arrayHoresTarda = new ArrayList<String>();
		ArrayList<String> arrayHoresNit = new ArrayList<String>();
		
		try {
			int iTab=tabs.getCurrentTab();
			int iDiaSetmana=0;
			
			mExpandableList.clearDisappearingChildren();
			mExpandableList.removeAllViewsInLayout();
	
			// The item lists are cleared here because the child click listener indexes into them,
			// so they must match what the new adapter shows.
			arrayActesMati.clear();
			arrayActesTarda.clear();
			arrayActesNit.clear();
	
			mExpandableList = (ExpandableListView) findViewById(R.id.llistaactes);
			mExpandableList.clearDisappearingChildren();
			mExpandableList.removeAllViewsInLayout();
			
			// Leaves the whole method, so no adapter is set and the footer is not resized.
			if (llistaAgenda==null) return;

			
			// Seleccionem el dia que volem mostrar les dades									
			for (int i=0;i<llistaAgenda.length();i++) {
				JSONObject json_data = llistaAgenda.getJSONObject(i);
				// Rows are ordered by Mes and Dia in the query, so row 0 carries the first agenda
				// day and each tab index counts days from it.
				if (i==0) { iDiaSetmana=json_data.getInt("Dia"); }
				
				// Dia de la pestanya actual, comptant a partir del primer dia de l'agenda
				int iDiaTab=iDiaSetmana+iTab;

				// Wraps into the next month's day numbers: first day 26 and tab 6 give 32, which
				// becomes 1.
				if (iDiaTab>31) iDiaTab-=31;

				String titular= json_data.getString("Titular");
				int iCategoria= json_data.getInt("IdCategoria");
				int iIdActe= json_data.getInt("IdAgenda");				
				int iIdReserva= json_data.getInt("IdReserva");
				
				int iPartDia=json_data.getInt("PartDia");
				int iDia=json_data.getInt("Dia");
				String hora=json_data.getString("TextHora");
				String lloc=json_data.getString("Direccio");
				
				// With first day 26, tab 1 keeps rows whose Dia is 27.
				if (iDia==iDiaTab) {
					if (iFiltreCategoria==0||iFiltreCategoria==iCategoria) 
					{						
						String descripcio=json_data.getString("Descripcio");
						int iFotoActiva=json_data.getInt("Fotoactiva");
						int iVideoActiu=json_data.getInt("Video");
						DadesAgenda itemAgenda=new DadesAgenda(titular,lloc,iIdActe,hora,iFotoActiva,iVideoActiu,iIdReserva);
						
						itemAgenda.Descripcio=descripcio;
						itemAgenda.Latitud=json_data.getDouble("Latitud");
						itemAgenda.Longitud=json_data.getDouble("Longitud");
						
						// PartDia 0, 1 and 2 go to morning, afternoon and night; any other value
						// is dropped.
						if (iPartDia==0) {
							arrayHores.add(titular);							
							arrayActesMati.add(itemAgenda);
						}
						
						if (iPartDia==1) {
							arrayHoresTarda.add(titular);
							arrayActesTarda.add(itemAgenda);
						}
						
						if (iPartDia==2) {
							arrayHoresNit.add(titular);
							arrayActesNit.add(itemAgenda);
						}
					}
				}
			}	
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		} catch (NullPointerException e) 
		{
			Log.e("log_tag", "Error NullPointerException " + e.getMessage());
			Toast.makeText(getBaseContext(), "Necessita conectarse a internet per descarregar dades",
			Toast.LENGTH_SHORT).show();
		}
	
		// Exactly three groups are built; their indexes are what the child click listener uses to
		// pick an item list.
		for (int j = 0; j < 3; j++) {
			Parent p = new Parent();
			if (j==0) { p.setTitle(getResources().getString(R.string.mati)); 
			p.setArrayChildren(arrayHores); p.setArrayHores(arrayActesMati);}
			else if (j==1) { p.setTitle("Tarda"); p.setArrayChildren(arrayHoresTarda);
			p.setArrayHores(arrayActesTarda);}
			else if (j==2) { p.setTitle("Nit"); p.setArrayChildren(arrayHoresNit);
			p.setArrayHores(arrayActesNit);}
			arrayParents.add(p);
		}
	
		AdaptadorExpand adapter = new AdaptadorExpand(frmAgenda.this, arrayParents);
	
		mExpandableList.setAdapter(adapter);

		// All three groups start expanded.
		mExpandableList.expandGroup (0);
		mExpandableList.expandGroup (1);
		mExpandableList.expandGroup (2);

		ImPubli=(ImageView) findViewById(R.id.imagePubli);
		
		// Opens the URL from GLOBALS.UrlPubli(true) in a viewer; an empty URL does nothing and a
		// failure to start is ignored.
		ImPubli.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				String strUrl="";
				
				strUrl=GLOBALS.UrlPubli(true);
			    if (strUrl.length()>0){	
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse(strUrl));
						startActivity(intent);
		
					} catch (Exception e) {
					    
					}
				}
			}
		});
		Display display = getWindowManager().getDefaultDisplay(); 
		
		int height = display.getHeight();
		
		int iMidaImatgePeu;
		
		// The full height is measured only once, after the first layout pass (before it the
		// height is 0). The height of LinLayPrincipal is changed below, so reading it again on
		// each refresh would compound the change.
		if (GLOBALS.iAlcadaAgenda<=0) {
			GLOBALS.iAlcadaAgenda=LinLayPrincipal.getHeight();
		}
		//Automatitzar canvi de mida de la imatge al peu
		DisplayMetrics metricsPeu = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metricsPeu);
		int iDiv=6;
		// The footer height is a sixth of the screen height in dp, capped at 150 and otherwise
		// recomputed with 6.2 and floored at 80. Example: 1920 px at density 3 is 640 dp, 640/6 is
		// 106, not over 150, so 640/6.2 gives 103, then 309 px.
		iDiv=(int)((height/metricsPeu.density)/6.0d);
		if (iDiv>150) iDiv=150;
		else iDiv=(int)((height/metricsPeu.density)/6.2);
		if (iDiv<80) iDiv=80;
		iMidaImatgePeu=(int)(iDiv*metricsPeu.density);
		int iExtra=(int)(75*metricsPeu.density);
		// The list area shrinks by the footer height and grows by 75 dp; with the example, the
		// stored height minus 309 plus 225 px.
		if (GLOBALS.iAlcadaAgenda>0) LinLayPrincipal.getLayoutParams().height=GLOBALS.iAlcadaAgenda-iMidaImatgePeu+iExtra;
		ImPubli.getLayoutParams().height=iMidaImatgePeu;
		
		// The same index picks the image, the colour string and the scaling flag from three
		// parallel arrays, so it must be valid for all three.
		indexImatgePubli=GLOBALS.ObtenirIndexAgenda();
		
		ImPubli.setImageResource(GLOBALS.llistaImPubliAgenda[indexImatgePubli]);
		ImPubli.setBackgroundColor(Color.parseColor(GLOBALS.llistaColorsImPubliAgenda[indexImatgePubli]));
		LinLayTotal.setBackgroundColor(Color.parseColor(GLOBALS.llistaColorsImPubliAgenda[indexImatgePubli]));
		if (GLOBALS.llistaEscalarPubliAgenda[indexImatgePubli]) ImPubli.setScaleType(ScaleType.FIT_XY);
		else ImPubli.setScaleType(ScaleType.FIT_CENTER);
		
	}
	
	int indexImatgePubli;
	
	/**
	 * Reads the whole private cache file in 1000-char chunks; any IOException, including a missing
	 * file, gives an empty string that DescarregarInfo treats as no cache.
	 */
	public String CarregarText()
	{
		String sDades="";
		try {
			FileInputStream fis = openFileInput("textFileFDG.txt");
			InputStreamReader isr = new InputStreamReader(fis);
			  
			char[] inputBuffer= new char[1000];
					
			int charRead;
			while ((charRead=isr.read(inputBuffer))>0){
				String readString =
		                String.copyValueOf(inputBuffer,0,charRead);
				sDades +=readString;
				inputBuffer= new char[1000];
			}
			isr.close();
		} catch (IOException e) {
			e.printStackTrace();
			sDades="";
		}
		
		return sDades;
	}
	
	public void GuardarText(String strText)
	{
		// Writes only when more than 0.5 MB of memory is available (1048576 bytes per MB);
		// otherwise the cache keeps its old content.
		try {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			double availableMegs = (double) mi.availMem / 1048576.0;
			if (availableMegs>0.5){
				// MODE_PRIVATE replaces the whole file on each write.
				FileOutputStream fos = openFileOutput("textFileFDG.txt", Context.MODE_PRIVATE);
		        OutputStreamWriter isr = new OutputStreamWriter(fos);
		        
		        isr.write(strText);
		        isr.flush();
				isr.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}
	
	public void DescarregarInfo(int iInfo)
	{
		bActualitar=((GLOBALS) this.getApplication()).isActualitzar();
		
		// Primer miram si ja disposem del text, sino el descarregam de la web
		
		strActes=CarregarText();
		if ((strActes.length()<=10||bActualitar==true)&&GLOBALS.bWeb==true&&iInfo==1)
		// Carreguem el text de la clase BBDD (Base de dades)
		{
			BaseDades DB = new BaseDades();
			strActes=DB.consulta("SELECT IdAgenda, Titular,IdCategoria, TextHora,Direccio, PartDia,Dia,Descripcio," +
									"Fotoactiva,Video,Latitud,Longitud, IdReserva " +
									"FROM agenda WHERE activa=1 " +
									"order by Mes,Dia,Ordre,HoraInici" , frmAgenda.this);	
			
		}
		
		// On an empty result or one containing " null", the item lists are nulled and the method
		// returns before saving or parsing, so llistaAgenda keeps any earlier value.
		if (GLOBALS.bWeb==true&&(strActes=="" || strActes==null||strActes.contains(" null")))
		{
			
			arrayActesMati=null;
			arrayActesTarda=null;
			arrayActesNit=null;
			// Runs on the loading thread, which has no looper to show a toast from.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "Error de conexión", Toast.LENGTH_LONG).show();
				}
			});
			return;
		}
		else
		{
			// Guardem les dades a un fitxer
		    GuardarText(strActes);
			((GLOBALS) this.getApplication()).setActualitzar(false);
		    }

		try {
			// A parse failure leaves llistaAgenda as it was and writes "Err" into the cache so the
			// next load queries again.
			llistaAgenda = new JSONArray(strActes);
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
			GuardarText("Err");
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmagenda2);
								
		mySpinner = (Spinner) findViewById(R.id.btSpinnerFiltre);		
    	// Spinner Adapter is defined in Class SpinnerAdapter
		mySpinner.setAdapter(new AdaptadorFiltre(frmAgenda.this,R.layout.customspinner, Filtres,images));
		mySpinner.setOnItemSelectedListener(this);
		
		
		tabs = (TabHost) findViewById(android.R.id.tabhost);
		tabs.setup();
		
		iFiltreDia=0;
		iFiltreCategoria=0;
		
		// Ten tabs, one per consecutive day; RefrescaLlista reads the tab index as a day offset,
		// and the detail screen shows the tab tag before the hour.
		TabHost.TabSpec spec = tabs.newTabSpec("Divendres");
		
		txttitolagenda = (TextView) findViewById(R.id.txttitolagenda);
	
		spec.setContent(R.id.tab1);
		spec.setIndicator("dv 26", null);
		tabs.addTab(spec);

		TabHost.TabSpec spec2 = tabs.newTabSpec("Dissabte");
		spec2.setContent(R.id.tab2);
		spec2.setIndicator("ds 27", null);
		tabs.addTab(spec2);
		
		TabHost.TabSpec spec3 = tabs.newTabSpec("Diumenge");
		spec3.setContent(R.id.tab2);
		spec3.setIndicator("dg 28", null);
		tabs.addTab(spec3);
		
		TabHost.TabSpec spec4 = tabs.newTabSpec("Dilluns");
		spec4.setContent(R.id.tab2);
		spec4.setIndicator("dl 29", null);
		tabs.addTab(spec4);
		
		TabHost.TabSpec spec5 = tabs.newTabSpec("Dimarts");
		spec5.setContent(R.id.tab2);
		spec5.setIndicator("dm 30", null);
		tabs.addTab(spec5);
		
		TabHost.TabSpec spec6 = tabs.newTabSpec("Dimecres");
		spec6.setContent(R.id.tab2);
		spec6.setIndicator("dc 31", null);
		tabs.addTab(spec6);
		
		TabHost.TabSpec spec7 = tabs.newTabSpec("Dijous");
		spec7.setContent(R.id.tab2);
		spec7.setIndicator("dj 1", null);
		tabs.addTab(spec7);

		TabHost.TabSpec spec8 = tabs.newTabSpec("Divendres");		
		spec8.setContent(R.id.tab2);
		spec8.setIndicator("dv 2", null);
		tabs.addTab(spec8);
		
		TabHost.TabSpec spec9 = tabs.newTabSpec("Dissabte");
		spec9.setContent(R.id.tab2);
		spec9.setIndicator("ds 3", null);
		tabs.addTab(spec9);
		
		TabHost.TabSpec spec10 = tabs.newTabSpec("Diumenge");
		spec10.setContent(R.id.tab2);
		spec10.setIndicator("dg 4", null);
		tabs.addTab(spec10);
		
		Display display = getWindowManager().getDefaultDisplay(); 
		
		int height = display.getHeight();
		int width = display.getWidth();
		
		Calendar calendar = Calendar.getInstance();
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so 9 is October and 10 is November.
		int m = calendar.get(Calendar.MONTH);
		
		// Before the first day the first tab is shown. From the 5th of November on, the last tab
		// is shown and the strip is scrolled to its end.
		if (d<=26&&m<=9)
			{
			tabs.setCurrentTab(0);
			}
		else if (d>=5&&m>=10)
			{
			tabs.setCurrentTab(9);
			posScroll=width;
			tabs.getCurrentTabView();
			}
		// Only 26 to 31 October and 1 to 4 November match a case; the month check keeps, say, 1
		// October apart from 1 November. Example: 30 October selects tab 4 and scrolls a third of
		// the screen width.
		switch (d) {
			case 26: 
					if (m==9)
					{
						tabs.setCurrentTab(0);
					}
					break;
			case 27: 
					if (m==9)
					{
						tabs.setCurrentTab(1);					
					}
					break;			
			case 28:
					if (m==9)
					{
						tabs.setCurrentTab(2);
					}
					break;			
			case 29: 
					if (m==9)
					{
						tabs.setCurrentTab(3);
						posScroll=width/10;
					}
					break;
			case 30: 
					if (m==9)
					{
						tabs.setCurrentTab(4);
						posScroll=width/3;
					}
					break;			
			case 31: 
					if (m==9)
					{
						tabs.setCurrentTab(5);
						posScroll=width/2;	
					}
					break;						
			case 1: 
					if (m==10)
					{
						tabs.setCurrentTab(6);
						posScroll=width/2+width/5; 
					}
					break;	
			case 2: 
					if (m==10)
					{
						tabs.setCurrentTab(7);
						posScroll=width; 
					}
					break;	
			case 3: 
					if (m==10)
					{
						tabs.setCurrentTab(8);
						posScroll=width; 
					}
					break;						
			case 4: 
					if (m==10)
					{
						tabs.setCurrentTab(9);
						posScroll=width; 
					}
					break;						
		}
		
		scroll=(HorizontalScrollView)findViewById(R.id.HScroll);
		// Posted so the scroll happens after the strip has been laid out.
		focusOnView();
		
		// Each tab is a fifth of the screen wide; child 1 of each tab view is its label, white
		// when selected, with larger text on screens taller than 1000 px.
		for(int i=0;i<tabs.getTabWidget().getChildCount();i++) 
		{ 
				tabs.getTabWidget().getChildAt(i).getLayoutParams().width = width/5; 
			RelativeLayout rl = (RelativeLayout) tabs.getTabWidget().getChildAt(i);
			TextView tv = (TextView) rl.getChildAt(1);
			if (tabs.getCurrentTab()==i)
				tv.setTextColor(Color.parseColor("#ffffff"));
			else tv.setTextColor(Color.parseColor("#010101"));
			if (height>1000) tv.setTextSize(18);

		} 
		
		for(int i=0;i<tabs.getTabWidget().getChildCount();i++)
		{ 
			tabs.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff")); //unselected
		}
		tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).setBackgroundResource(R.color.color_2); // selected
		
		tabs.setOnTabChangedListener(new OnTabChangeListener() {
			// Recolours backgrounds and labels for the new selection, then rebuilds the list for
			// that day.
			public void onTabChanged(String tabId) {
				int iTab=tabs.getCurrentTab();
				
				for(int i=0;i<tabs.getTabWidget().getChildCount();i++)
				{ 
					tabs.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff")); //unselected
				}
				
				tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).setBackgroundResource(R.color.color_2); // selected
				for(int i=0;i<tabs.getTabWidget().getChildCount();i++){
					RelativeLayout rl = (RelativeLayout) tabs.getTabWidget().getChildAt(i);
					TextView tv = (TextView) rl.getChildAt(1);
					if (iTab==i)
						tv.setTextColor(Color.parseColor("#ffffff"));
					else tv.setTextColor(Color.parseColor("#010101"));
				}
				
				RefrescaLlista();
			}
		});
		
		mExpandableList = (ExpandableListView) findViewById(R.id.llistaactes);
		mExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			// The group position picks the item list and the child position indexes it, matching
			// because both were filled together in RefrescaLlista.
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				String currentItemName = parent.getItemAtPosition(groupPosition)
						.toString();
				System.out.println("restaurant 4.3 " + childPosition + " " + currentItemName);

				DadesAgenda itemst = null;

				if (groupPosition==0) itemst=arrayActesMati.get(childPosition);
				if (groupPosition==1) itemst=arrayActesTarda.get(childPosition);
				if (groupPosition==2) itemst=arrayActesNit.get(childPosition);
				
				if (itemst!=null) {
					
							
				Intent intent = new Intent(frmAgenda.this, frmDetallAgenda.class);							
						
				System.out.println("restaurant 4.3 ");
				
				Bundle extras = new Bundle();
				extras.putString("TITULAR", itemst.Titular);
				// HORA joins the current tab's tag with the row's hour text.
				extras.putString("HORA", tabs.getCurrentTabTag() + ", " +itemst.Hora);
				extras.putString("LLOC", itemst.Lloc);
				extras.putInt("IDAGENDA", itemst.IdAgenda);
				extras.putInt("IDRESERVA", itemst.IdReserva);
				extras.putString("DESCRIPCIO", itemst.Descripcio);
				extras.putDouble("LATITUD", itemst.Latitud);
				extras.putDouble("LONGITUD", itemst.Longitud);
				extras.putInt("FOTOACTIVA", itemst.FotoActiva);
				extras.putInt("VIDEO", itemst.VideoActiu);

				intent.putExtras(extras);
							
				startActivity(intent);
			}
						
				// Returns true so the list treats the click as handled.
				return true;
			}
		});
		
		
		LinLayPrincipal=(LinearLayout) findViewById(R.id.LinLayPrincipal);
		LinLayTotal=(LinearLayout) findViewById(R.id.LinLayTotal);
		params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		
		// Shown before loading and dismissed after it on both paths; the user may cancel it.
		progressdialog = new ProgressDialog(this);
		//Barra de proces
		
		progressdialog.show();
		progressdialog.setContentView(R.layout.custom_progressdialog);
		
		progressdialog.setCancelable(true);
		if (GLOBALS.bWeb) {
		// The message is sent only after DescarregarInfo returns, so the refresh sees the parsed
		// data; if loading throws, no message is sent and the list stays empty.
		new Thread() {        
            public void run() {			
				try {
					Message m = Message.obtain(uiHandler);
					DescarregarInfo(1);
					uiHandler.sendMessage(m);
				} catch (Exception e) {
					System.out.println("menu 7 " + e.getMessage());
					}
				progressdialog.dismiss();
            }
          }.start();
		} else {
			// With bWeb false, DescarregarInfo skips the query and uses only the cached text, then
			// the list is built at once.
			DescarregarInfo(1);
			RefrescaLlista();
			progressdialog.dismiss();
		}
	}

	/**
	 * Scrolls the tab strip to posScroll on the next pass of the view's message queue.
	 */
	private final void focusOnView(){
	    scroll.post(new Runnable() {
	            @Override
	            public void run() {
	                    scroll.scrollTo(posScroll, 0);
	            }
	    });
	}

	/**
	 * Any message from the loading thread triggers a list rebuild on the UI thread.
	 */
	class UIHandler extends Handler {
		public Activity context;
		
		@Override
		public void handleMessage(Message msg) {
			RefrescaLlista();

			super.handleMessage(msg);
																							
		}				

	 }
}
