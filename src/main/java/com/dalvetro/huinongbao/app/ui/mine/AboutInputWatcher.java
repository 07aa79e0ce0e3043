package com.dalvetro.huinongbao.app.ui.mine;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.dalvetro.huinongbao.app.util.TextUtil;

final class AboutInputWatcher implements TextWatcher{

	final AboutActivity activity;

	AboutInputWatcher(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(activity.restoring) return;
		//将输入框中的内容记录下来
		activity.cursorPosition = activity.suggestEditText.getSelectionEnd();//光标所在位置
		activity.previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!activity.restoring) {
			//一次性输入2个字符以上时检查特殊字符
			if(count>=2 && s.length()>=activity.cursorPosition+count){
				String inserted = s.subSequence(activity.cursorPosition,activity.cursorPosition+count).toString();
				if(TextUtil.containsInvalidXmlChar(inserted)) {
					activity.restoring = true;
					activity.suggestEditText.setText(activity.previousText);
					//使光标总是在最后面
					CharSequence text = activity.suggestEditText.getText();
					if(text instanceof Spannable) {
						Selection.setSelection((Spannable) text, text.length());
					}
				}
			}
		} else {
			activity.restoring = false;
		}
	}
}
