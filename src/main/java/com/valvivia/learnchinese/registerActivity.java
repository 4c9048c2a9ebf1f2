/*
 * Registration screen. initCreate inflates the register layout and wires up the form: a city
 * picker for the address, focus listeners that check each field as it is left, a button that
 * requests an SMS code, and a register button that rechecks every field and posts the form. The
 * validity flags are shared by the listeners and the register button. The single hint view
 * tishiobj shows whichever message was written last. Server replies come in through
 * handleCallback, which shows their text in that same hint line.
 */
package com.valvivia.learnchinese;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lib.Jiami;
import com.lib.RockActivity;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;

import java.util.Calendar;

public class registerActivity extends RockActivity {
	JDCityPicker cityPicker;
	private TextView tvAddress;
	private boolean phoneValid=false;
	private boolean codeValid=false;
	private boolean nameValid=false;
	private boolean idCardValid=false;
	private boolean passwordValid=false;
	private boolean addressValid=false;
	private boolean agreementChecked=false;
	/**
	 * Static, so the chosen city and district outlive this activity instance: reopening the screen
	 * without picking again still sends the previous pick, and both start as empty strings.
	 */
	private static String userAddress="";
	private static String userAddress2="";
	public static ceshi instance;
	public static int p;
	private TextView tishiobj,yanzmobj,sfztextobj,text4obj;
	private EditText phoneobj,codeobj,nameobj,useridobj,passwordobj;
	private LinearLayout back;
	private Button shuruobj,registerButonobj,backLoginObj;
	private Spinner showviewobj4;
	private Spinner city = null;
	private Spinner area = null;
	
	/**
	 * Row i of areaData lists the districts under str[i]; both hold 15 entries, so their indexes
	 * line up.
	 */
	public static String[] str={"乌鲁木齐市", "克拉玛依市","吐鲁番地区","哈密地区","和田地区","阿克苏地区", "喀什地区",
			"克孜勒苏柯尔克孜自治州", "巴音郭楞蒙古自治州","昌吉回族自治州", "博尔塔拉蒙古自治州", "伊犁地区", "塔城地区", "阿勒泰地区", 
			"自治区直辖县级行政区划"
	};
 
	private String[][] areaData = new String[][] {
			{"天山区", "沙依巴克区", "新市区", "水磨沟区", "经济技术开发区", "达坂城区", "米东区","乌鲁木齐县"}, 
			{"独山子区", "克拉玛依区", "白碱滩区", "乌尔禾区"}, 
			{"吐鲁番市", "托克逊县", "鄯善县", "高昌区"},
			{"哈密市", "伊吾县", "巴里坤哈萨克自治县", "伊州区"}, 
			{"和田市", "洛浦县", "和田县", "民丰县", "皮山县", "策勒县", "墨玉县", "于田县"},
			{"阿克苏市", "温宿县", "沙雅县", "拜城县", "阿瓦提县", "库车县", "柯坪县", "新和县", "乌什县" }, 
			{"喀什市", "巴楚县","泽普县","伽师县","叶城县", "岳普湖县", "疏勒县",  "麦盖提县", "英吉沙县", "莎车县", 
				"疏附县","塔什库尔干塔吉克自治县"}, 
			{"阿图什市", "阿合奇县", "乌恰县", "阿克陶县"}, 
			{"库尔勒市", "和静县", "尉犁县", "和硕县", "且末县", "博湖县", "轮台县", "若羌县", "焉耆回族自治县"},
			{"昌吉市", "阜康市", "奇台县",  "玛纳斯县", "吉木萨尔县","呼图壁县", "木垒哈萨克自治县" }, 
			{"博乐市", "精河县", "温泉县","阿拉山口市"}, 
			{"伊宁市", "奎屯市","伊宁县", "特克斯县", "尼勒克县", "昭苏县", "新源县", "霍城县", "巩留县","察布查尔锡伯自治县"}, 
			{"塔城市", "乌苏市", "额敏县","裕民县","沙湾县", "托里县", "和布克赛尔蒙古自治县"},
			{"阿勒泰市", "青河县", "吉木乃县","富蕴县","布尔津县", "福海县", "哈巴河县"}, 
			{"石河子市","阿拉尔市","图木舒克市", "五家渠市", "北屯市", "铁门关市", "双河市", "可克达拉市", "昆玉市"}
	};
 
	private ArrayAdapter<CharSequence> adapterArea = null;
	@Override
	protected void initCreate() {
				setContentView(R.layout.register);
				tvAddress = (TextView) findViewById(R.id.address_Layout);
				 // init must run before showJD calls showCityPicker, which is why the picker is
				 // set up first in initCreate.
				 cityPicker = new JDCityPicker();
				 cityPicker.init(this);
				 cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
					@Override
					public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

						// The province argument is ignored; city and district names are joined
						// with no separator, for both the label and the posted "addr" value.
						tvAddress.setText(city.getName() + district.getName());
						userAddress=city.getName();
						userAddress2=district.getName();
					}

					@Override
					public void onCancel() {

					}
				});

				 tvAddress.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showJD();
					}
				});


				
				phoneobj = (EditText)this.findViewById(R.id.text1);
				codeobj = (EditText)this.findViewById(R.id.text2);
				nameobj = (EditText)this.findViewById(R.id.text3);
				useridobj = (EditText)this.findViewById(R.id.text4);
				passwordobj = (EditText)this.findViewById(R.id.text6);
				shuruobj=(Button)this.findViewById(R.id.shuru);
				yanzmobj=(TextView)this.findViewById(R.id.yanzmbtn);
				sfztextobj=(TextView)this.findViewById(R.id.yearText);
				registerButonobj=(Button)this.findViewById(R.id.registerButon);
				tishiobj=(TextView)this.findViewById(R.id.tishi);
				back=(LinearLayout)this.findViewById(R.id.back);
				
				// Closes the screen without sending anything.
				back.setOnClickListener(new View.OnClickListener(){  
		            
		            @Override  
		            public void onClick(View v) {  
		                finish();
		            }  
		        });

				// Gaining focus marks the phone valid and resets the code button label. Losing
				// focus clears the field only when it is empty, so a 5-digit number stays flagged
				// valid until the register button recomputes the flag from the text.
				phoneobj.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							String phone=phoneobj.getText().toString();
							
								if (phone.equals("")) {
									phoneValid=false;
									tishiobj.setText("手机号不能为空");
									phoneobj.setText("");
								}
							
						}else{
							phoneValid=true;
							yanzmobj.setText("获取验证码");

						}
					}
				});
		        
		        // The ID must be exactly 18 characters, with a birth year of four digits. Its age
		        // check passes only when the current year minus the birth year is strictly between
		        // 18 and 45. For example, a difference of 30 passes, but exactly 18 or 45 is rejected.
		        useridobj.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							Log.v("aaaba","pppp");
							String userid=useridobj.getText().toString();
							// The length test must come before substring(6, 10): with ||
							// short-circuiting, a 17-character input stops there instead of
							// reaching the substring, and the \d{4} match makes the later
							// Integer.valueOf parse safe.
							if(userid.equals("") || userid.length() != 18 || !userid.substring(6, 10).matches("\\d{4}")) {
								idCardValid=false;
								tishiobj.setText("身份证格式不对");
								useridobj.setText("");
							}else{
								idCardValid=true;
								// characters 7-10 of the ID number hold the birth year
								String birthyear= userid.substring( 6, 10);
								
								Integer year = Calendar.getInstance().get(Calendar.YEAR);
								if((year-Integer.valueOf(birthyear)<=18) || (year-Integer.valueOf(birthyear)>=45)){
									idCardValid=false;
									tishiobj.setText("年龄不符合");
									useridobj.setText("");
								}
								
							}
						}else{
							// While the ID field has focus, the hint shows the accepted age range,
							// replacing any earlier message.
							tishiobj.setText("18-45岁");
							
						}
					}
				});
		        shuruobj.setOnClickListener(new View.OnClickListener() {
					// Appends a middle dot to a non-empty name and moves the cursor after it, so
					// "阿卜杜" becomes "阿卜杜·" ready for the next part.
					public void onClick(View v) {
						String name=nameobj.getText().toString();
						if (!name.equals("")) {
							  String s=name + "·";
							  tishiobj.setText("");
							  nameobj.setText(s);
							  int length = s.length();
							  nameobj.setSelection(length);
							
						} else {
							tishiobj.setText("名字不符合规范");
						}
						  
					}
				});
		        
		        // Only the length is checked: any 6-character entry passes, while "12345" is
		        // cleared and flagged.
		        codeobj.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							String yanzm=codeobj.getText().toString();
							
							Log.v("aaabayanzm", yanzm.length()+"aaaa");
							if (yanzm.equals("") || yanzm.length()!=6) {
								codeValid=false;
								tishiobj.setText("验证码不能为空或者不为6位数");
								codeobj.setText("");
							}else{
								codeValid=true;
							}
							
						}
					}
				});
		        
		        // As with the phone, gaining focus marks the name valid and losing it only rejects
		        // an empty value.
		        nameobj.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							String name=nameobj.getText().toString();
							
								if (name.equals("")) {
									nameValid=false;
									tishiobj.setText("姓名不能为空");
									nameobj.setText("");
								}
							
						}else{
							nameValid=true;
						}
					}
				});
		        
		        passwordobj.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							String password=passwordobj.getText().toString();
							
							if (password.equals("")) {
								passwordValid=false;
								tishiobj.setText("密碼不能为空");
								passwordobj.setText("");
							}
							
						}else{
							passwordValid=true;
						}
					}
				});
				
				yanzmobj.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// A one-second fade-in from transparent to opaque on the tapped view gives
						// visible feedback on each tap.
						AlphaAnimation one=new AlphaAnimation(0,1);
		        		one.setDuration(1000);
						v.startAnimation(one);
						String phone=phoneobj.getText().toString();
						// The phone must be exactly 11 characters before a code is requested; a
						// shorter or longer entry is cleared instead.
						if (phone.equals("")|| phone.length()!=11) {
							tishiobj.setText("手机号格式不对");
							phoneobj.setText("");
						}else{
							tishiobj.setText("短信已发送");
							// This request passes 2 as its last argument while the registration
							// post passes 1; both replies go to the same myhandler.
							Xinhu.ajaxpost("yanzm", "glogin", new String[] {"mobile",phone},myhandler,2);
						}
						
					}
				}); 
				
				// The checks are repeated here because the focus listeners run only when a field
				// loses focus, and count the phone, name and password as valid once they gain it. A
				// user can tap this button with the last field still focused.
				registerButonobj.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Runs on every tap, before and regardless of validation.
						PropertiesUtil p=new PropertiesUtil(registerActivity.this);
						p.add("alladd","000","properties");
						AlphaAnimation one=new AlphaAnimation(0,1);
		        		one.setDuration(1000);
						v.startAnimation(one);
						String userid=useridobj.getText().toString();
						if(userid.equals("") || userid.length() != 18 || !userid.substring(6, 10).matches("\\d{4}")) {
							idCardValid=false;
							tishiobj.setText("身份证格式不对");
							useridobj.setText("");
						}else{
							idCardValid=true;
							String birthyear= userid.substring( 6, 10);
							Integer year = Calendar.getInstance().get(Calendar.YEAR);
							if((year-Integer.valueOf(birthyear)<=18) || (year-Integer.valueOf(birthyear)>=45)){
								idCardValid=false;
								tishiobj.setText("年龄不符合");
								useridobj.setText("");
							}
							
						}
						Log.v("aaabatrue", phoneValid+"  "+ codeValid +"   "+nameValid +"   "+ idCardValid +"      "+passwordValid);
						String yanzm=codeobj.getText().toString();
						
						Log.v("aaabayanzm", yanzm.length()+"aaaa");
						if (yanzm.equals("") || yanzm.length()!=6) {
							codeValid=false;
							tishiobj.setText("验证码不能为空或者不为6位数");
							codeobj.setText("");
						}else{
							codeValid=true;
						}
						// These three flags are recomputed from the current text, overriding
						// whatever the focus listeners last set: the phone needs exactly 11
						// characters, and the name and password just need to be non-empty.
						phoneValid=phoneobj.getText().toString().length()==11;
						nameValid=!nameobj.getText().toString().equals("");
						passwordValid=!passwordobj.getText().toString().equals("");
						// idCardValid and codeValid come from the checks earlier in this method,
						// so all five flags reflect the text at the moment of the tap.
						if(phoneValid && codeValid && nameValid&& idCardValid && passwordValid) {
							Log.v("aaaba", "数据成功"+userAddress+userAddress2);
							// The phone number is sent both as "user" and as "mobile", and
							// "device" is the MD5 of Sqlite.getappnum() from Jiami.md5.
							Xinhu.ajaxpost("login", "register", new String[] {
					        		"user",phoneobj.getText().toString(),
					        		"mobile",phoneobj.getText().toString(),
					        		"yanzm",codeobj.getText().toString(),
					        		"name",nameobj.getText().toString(),
					        		"userid",useridobj.getText().toString(),
					        		"addr",userAddress+userAddress2,
					        		"pass",passwordobj.getText().toString(),
					        		"device",Jiami.md5(Sqlite.getappnum())
					            },myhandler,1);
							// Set as soon as the request is sent, before any reply; handleCallback
							// later replaces it with the server's text.
							tishiobj.setText("提交成功，数据正在验证中...");
						}
						else{
							Log.v("aaacao", phoneValid+"-"+ codeValid+"-"+ nameValid+"-"+ idCardValid +"*");
							tishiobj.setText("数据不完整，请继续填写有关信息");
						}
					}
				}); 
	}
	private void showJD () {
		cityPicker.showCityPicker();
	}
	@Override
	protected void handleCallback(Message msg, String text) {
		// Only an exact match on this reply string gets the return-to-login message; any other
		// text is shown as it arrives.
		if(text.equals("注册成功")){
			tishiobj.setText("注册成功，返回登入");
		}else{
			tishiobj.setText(text);
		}
	}

}
