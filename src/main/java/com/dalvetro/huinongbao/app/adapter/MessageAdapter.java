/*
 * Lists the user's messages with a title, a content line, a timestamp and an unread dot. Each row
 * opens its message when tapped, and its delete button gets its own listener. Every bind creates
 * fresh listeners that capture this adapter and that row's DTO, so a recycled row acts on the item
 * it now shows.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.UserMessageDTO;
import com.dalvetro.huinongbao.app.util.DateUtils;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.util.List;

public final class MessageAdapter extends BaseListAdapter{

	/**
	 * Package-private so MessageClickListener can show toasts and start activities with it.
	 */
	Context context;
	private List<UserMessageDTO> messages;
	private LayoutInflater inflater;
	
	Handler handler;
	public MessageAdapter(Context context,List<UserMessageDTO> messages,Handler handler){
		this.context=context;
		this.messages=messages;
		this.inflater=LayoutInflater.from(context);
	
		this.handler = handler;
	}
	
	@Override
	public final int getCount() {
		return messages!=null?messages.size():0;
	}

	@Override
	public final Object getItem(int position) {
		return messages!=null?messages.get(position):null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder=null;
		View contentView=convertView;
		if(contentView==null){
			holder=new MessageHolder();
			contentView=inflater.inflate(R.layout.mymessage_item, null);
			holder.name=(TextView)contentView.findViewById(R.id.name);
			holder.time=(TextView)contentView.findViewById(R.id.time);
			holder.content=(TextView)contentView.findViewById(R.id.content);
			holder.delete=(Button)contentView.findViewById(R.id.delete);
			holder.newMessage=(ImageView)contentView.findViewById(R.id.new_message);
			contentView.setTag(R.id.list_tag1, holder);
		}else{
			holder=(MessageHolder)contentView.getTag(R.id.list_tag1);
		}
		UserMessageDTO dto=messages.get(position);
		// Type 3 is an accepted-answer notice, so the title is fixed and the sender's name goes
		// inside the content sentence.
		if(dto.getMsgType()!=null && (dto.getMsgType().intValue()==3||dto.getMsgType().equals(3))){
			holder.name.setText("您的回答被采纳");
			holder.content.setText("恭喜您，您的回答被"+TextUtil.stripHtmlSafe(dto.getMsgUserName())+"采纳");
		}else{
			// Type 1 reads as answered or replied depending on isAnswer. Any other non-null type
			// reads as a follow-up question, and a null type gets no prefix at all.
			String questionText="";
			if (dto.getMsgType()!=null && dto.getMsgType().equals(1)) {
				if (dto.isAnswer()) {
					questionText="回答了问题 : ";
				}else if (!dto.isAnswer()){
					questionText="回复了问题 : ";
				}
			
			}else if (dto.getMsgType() != null) {
				questionText="追问了问题 : ";
			}
			holder.name.setText(TextUtil.stripHtmlSafe(dto.getMsgUserName()));
			holder.content.setText(questionText+TextUtil.stripHtmlSafe(dto.getMsgContent()));
		}
		holder.time.setText(DateUtils.formatDateTime(dto.getCreateTime()));
		// The unread dot shows only when the read flag is 0, and a null or any other value hides
		// it. It is set on every bind, so a recycled row never carries the dot over.
		if(dto.getMsgRead()!=null){
			if(dto.getMsgRead().intValue() == 0||dto.getMsgRead().equals(0)){
				holder.newMessage.setVisibility(View.VISIBLE);
			}else{
				holder.newMessage.setVisibility(View.GONE);
			}
		}else{
			holder.newMessage.setVisibility(View.GONE);
		}
		contentView.setOnClickListener(new MessageClickListener(this,dto));
		holder.delete.setOnClickListener(new MessageDeleteClickListener(this,dto));
		return contentView;
	}
}
