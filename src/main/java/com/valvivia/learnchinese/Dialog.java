/*
 * Shows one alert dialog at a time from the dialog_view0 layout, with a title, message and up to
 * two buttons that each dismiss it before calling an optional CallBack. The dialog and its view
 * are static and shared, so the setters act on whichever dialog was built last. alert inflates the
 * view, fills it through the setters and only then shows it. alert and confirm are shortcuts with
 * the title "系统提示"; alert has no cancel button.
 */
package com.valvivia.learnchinese;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.Rock;

public class Dialog{
	private static AlertDialog dialog;
	private static View view;
	public static void alert(Context act,String content,String title,String qrbtn,String qxbtn,final CallBack queclick,final CallBack qxclick){
		// Any dialog still open is dismissed first, keeping at most one on screen.
		if (null != dialog) {
            dialog.dismiss();
            dialog = null;
			view=null;
        }
		AlertDialog.Builder builder  = new AlertDialog.Builder(act); 
		view=Rock.getView(act,R.layout.dialog_view0);
		setTitle(title);
		setContent(content);
		setOkbtn(qrbtn,queclick);
		setCancelbtn(qxbtn,qxclick);
		builder.setView(view);
        dialog=builder.show();
	}
	public static void alert(Context act,String content){
		// A null cancel label hides that button, leaving only OK.
		alert(act,content,"系统提示","确定",null,null,null);
	}
	public static void confirm(Context act,String content){
		alert(act,content,"系统提示","确定","取消",null,null);
	}
	public static void setOkbtn(String str,final CallBack queclick){
		TextView tv=(TextView)view.findViewById(R.id.btn_comfirm);
		tv.setText(str);
		view.findViewById(R.id.btn_comfirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			// Dismissed before the callback runs, so the callback may open a new alert.
			dialog.dismiss();
			if(queclick!=null){
				queclick.back();
			}
			}
		});
	}
	public static void setOkbtn(String str){
		setOkbtn(str,null);
	}


	public static void setCancelbtn(String str, final CallBack qxclick){
		TextView tv=(TextView)view.findViewById(R.id.btn_cancel);
		// Null hides the button and attaches no listener; an empty string still shows it.
		if(str==null){
			tv.setVisibility(View.GONE);
			return;
		}else{
			tv.setVisibility(View.VISIBLE);
			tv.setText(str);
		}
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if(qxclick!=null){
					qxclick.back();
				}
			}
		});	
	}
	public static void setCancelbtn(String str){
		setCancelbtn(str,null);
	}

	public static void setTitle(String title){
		TextView tv=(TextView)view.findViewById(R.id.title);
		// An empty title hides the title row.
		if(Rock.isEmpt(title)){
			tv.setVisibility(View.GONE);
			return;
		}else{
			tv.setVisibility(View.VISIBLE);
			tv.setText(title);
		}
	}
		public static void setContent(String content){
			TextView tv=(TextView)view.findViewById(R.id.content);
			tv.setText(content);
	}
	

}
