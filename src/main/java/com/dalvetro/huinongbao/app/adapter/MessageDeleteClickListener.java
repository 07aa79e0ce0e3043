package com.dalvetro.huinongbao.app.adapter;

import android.view.View;

import com.dalvetro.huinongbao.app.entity.UserMessageDTO;

/**
 * Asks the message screen to delete this row's message: posts what 10 with the message id to the
 * adapter's handler, which confirms before deleting.
 */
final class MessageDeleteClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final UserMessageDTO message;

	MessageDeleteClickListener(MessageAdapter adapter, UserMessageDTO message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.handler.obtainMessage(10, message.getId()).sendToTarget();
	}
}
