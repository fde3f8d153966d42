/*
 * Mutable state for one gift combo: its combo id, the sender id, the latest GiftMsg, the count
 * reached (currentCount) and the count already displayed (showedCount). GiftComboLogicManage
 * compares these counts to decide when to requeue a combo, and reads giftMsg directly because the
 * fields are package-private. msgWhat and isRunning are only stored and returned here.
 */
package fentario.mchatcore.ui.commonView.chat;

import fentario.mchatcore.net.websocket.chat.GiftMsg;

public class GiftComboModel {
	int msgWhat;
	boolean isRunning;
	String comboId;
	int currentCount;
	/**
	 * GiftComboLogicManage requeues a combo only while this value is less than the combo count of
	 * an incoming message.
	 */
	int showedCount;
	int userId;
	GiftMsg giftMsg;

	public String getComboId() {
		return comboId;
	}

	public int getCurrentCount() {
		return currentCount;
	}

	public GiftMsg getGiftMsg() {
		return giftMsg;
	}

	public int getMsgWhat() {
		return msgWhat;
	}

	public int getShowedCount() {
		return showedCount;
	}

	public int getUserId() {
		return userId;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setComboId(String comboId) {
		this.comboId = comboId;
	}

	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
	}

	public void setGiftMsg(GiftMsg giftMsg) {
		this.giftMsg = giftMsg;
	}

	public void setMsgWhat(int msgWhat) {
		this.msgWhat = msgWhat;
	}

	public void setRunning(boolean running) {
		isRunning = running;
	}

	public void setShowedCount(int showedCount) {
		this.showedCount = showedCount;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
