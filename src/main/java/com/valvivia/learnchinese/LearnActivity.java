/*
 * Builds the learning home screen: initCreate inflates the layout, shows the saved face image and
 * the logged-in user name, and wires the clicks. Most views go to the shared OnViewClickListener
 * inherited from RockActivity. The check-in button opens a web page in YingActivity through
 * openurl. Each of the five images hands a text passage to the ceshi instance c, starts ceshi and
 * closes this activity.
 */
package com.valvivia.learnchinese;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.Rock;
import com.lib.RockActivity;
import com.view.ImageViewXinhu;

public class LearnActivity extends RockActivity {
    
	private Button dakaobj;
	/**
	 * Holds the six other1–other6 layouts at indices 0–5; filled in initCreate.
	 */
	private RelativeLayout[] Rlayout = new RelativeLayout[6];
	private ImageViewXinhu imgu = null;
	/**
	 * Holds image1–image5 at indices 0–4; the per-image click handlers in initCreate index into
	 * this array, so it must be filled before they are attached.
	 */
	private ImageView[] image = new ImageView[5];
	private ImageView[] idface;
	private TextView name1;
	private TextView duanwei;
	private TextView kcxz;
	private TextView mylearn;
	private String str;
	public ceshi	c = new ceshi();
	public static String face;
	/**
	 * Passage handed to c when the first image is tapped; it is public and static, so one copy is
	 * shared by all instances.
	 */
	public static String textname = "前段时间跑了东阳、丽水、南京、上海，看了三千繁华，未免有些眼花缭乱了。上班之后，忙忙的好几日，此刻才得着些闲暇，那些繁华还未曾消化掉。趁此机会，便理一理吧。\n"
			+ "说起来还是比较喜欢丽水的仙都，山水如画，直如仙境。如果要旅游，还是山水风景适合我些。仙都的天给人一种分外清爽的感觉，没有丝毫的朦胧。空气清新而干净，没有一丝灰尘。譬如说我此刻身处之地吧，早上跑个步空气中还时不时传来一阵难闻的味道，让人一刻也不想多待。仙都就不同了，山明水净，一呼一吸都觉得神清气爽。只有身处其中，才明白古时修道之人为什么喜欢选择山水绝佳处。在那里，绝不会有这些扰人的杂音。";
	
	@Override
	protected void initCreate() {
		setContentView(R.layout.activity_learn);
		findViewById(R.id.idface).setOnClickListener(OnViewClickListener);
		findViewById(R.id.name).setOnClickListener(OnViewClickListener);
		// The listeners attached to image[0]–image[4] further down replace these for
		// image1–image5, because an Android view keeps a single click listener.
		findViewById(R.id.image1).setOnClickListener(OnViewClickListener);
		findViewById(R.id.image2).setOnClickListener(OnViewClickListener);
		findViewById(R.id.image3).setOnClickListener(OnViewClickListener);
		findViewById(R.id.image4).setOnClickListener(OnViewClickListener);
		findViewById(R.id.image5).setOnClickListener(OnViewClickListener);
		findViewById(R.id.other1).setOnClickListener(OnViewClickListener);
		findViewById(R.id.other2).setOnClickListener(OnViewClickListener);
		findViewById(R.id.other3).setOnClickListener(OnViewClickListener);
		findViewById(R.id.other4).setOnClickListener(OnViewClickListener);
		findViewById(R.id.other5).setOnClickListener(OnViewClickListener);
		findViewById(R.id.other6).setOnClickListener(OnViewClickListener);
		// Reads the stored adminface option, falling back to images/logo.png when none is saved,
		// and passes that path to the face view.
		String pf = Sqlite.getOption("adminface", "images/logo.png");
		((ImageViewXinhu) findViewById(R.id.idface)).setPath(pf);
		
		dakaobj = (Button) findViewById(R.id.daka);
		duanwei = (TextView) findViewById(R.id.duanwei);
		kcxz = (TextView) findViewById(R.id.rcyy);
		mylearn = (TextView) findViewById(R.id.mylearn);
		
		name1 = (TextView) findViewById(R.id.name);
		name1.setText(LoginActivity.user);
		
		Rlayout[0] = (RelativeLayout) this.findViewById(R.id.other1);
		Rlayout[1] = (RelativeLayout) this.findViewById(R.id.other2);
		Rlayout[2] = (RelativeLayout) this.findViewById(R.id.other3);
		Rlayout[3] = (RelativeLayout) this.findViewById(R.id.other4);
		Rlayout[4] = (RelativeLayout) this.findViewById(R.id.other5);
		Rlayout[5] = (RelativeLayout) this.findViewById(R.id.other6);
		
		image[0] = (ImageView) this.findViewById(R.id.image1);
		image[1] = (ImageView) this.findViewById(R.id.image2);
		image[2] = (ImageView) this.findViewById(R.id.image3);
		image[3] = (ImageView) this.findViewById(R.id.image4);
		image[4] = (ImageView) this.findViewById(R.id.image5);
		
		//打卡按钮打开考勤打卡页面
		dakaobj.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The query already contains '?', so openurl appends '&openfrom=androidapp';
					// token and adminid are read from Xinhu at click time, not at setup.
					String url = Xinhu.APIURL+"?d=we&m=ying&a=daka&token="+Xinhu.admintoken+"&adminid="+Xinhu.adminid+"";
					LearnActivity.this.openurl("考勤打卡", url);
				}
		});
		
		//点击图片转到下个画面
		image[0].setOnClickListener(new View.OnClickListener() {  
		
	         @Override  
	         public void onClick(View v) {  
					// Sets the passage on c before launching ceshi; finish() then removes this
					// activity, so going back does not return here.
					c.Setpp(textname);
	    			startSimpleActivity(ceshi.class);
	    			finish();
	         }  
	     });  
		image[1].setOnClickListener(new View.OnClickListener() {  
			
	         @Override  
	         public void onClick(View v) {  
					c.Setpp("谁说不是呢？那湖水清澈见底，那山中仙气缭绕，他们日日与山林为伴，没有俗世的纷扰，自然心清神爽，即所谓的灵台清明是也。");
	    			startSimpleActivity(ceshi.class);
	    			finish();
	         }  
	     });  
		image[2].setOnClickListener(new View.OnClickListener() {  
			
	         @Override  
	         public void onClick(View v) {  
					c.Setpp("自然心清神爽，即所谓的灵台清明是也。");
	    			startSimpleActivity(ceshi.class);
	    			finish();
	         }  
	     }); 
		image[3].setOnClickListener(new View.OnClickListener() {  
			
	         @Override  
	         public void onClick(View v) {  
					c.Setpp("山林为伴，没有俗世的纷扰，自然心清神爽，即所谓的灵台清明是也。");
	    			startSimpleActivity(ceshi.class);
	    			finish();
	         }  
	     }); 
		image[4].setOnClickListener(new View.OnClickListener() {  
			
	         @Override  
	         public void onClick(View v) {  
					c.Setpp("即所谓的灵台清明是也。");
	    			startSimpleActivity(ceshi.class);
	    			finish();
	         }  
	     }); 
	}
	
	/**
	 * Tags the URL with openfrom=androidapp, using '&' when Rock.contain finds a '?' and '?'
	 * otherwise. For example, 'a.php' becomes 'a.php?openfrom=androidapp' and 'a.php?d=we' becomes
	 * 'a.php?d=we&openfrom=androidapp'. The result opens in YingActivity with the given title.
	 */
	private void openurl(String title, String url) {
		if(Rock.contain(url, "?")){
			url+= "&openfrom=androidapp";
		}else{
			url+= "?openfrom=androidapp";
		}
		Xinhu.startActivity(this, YingActivity.class, title, url);
	}
}
