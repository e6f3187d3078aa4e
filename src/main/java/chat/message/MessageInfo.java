/*
 * Mutable record for one chat message, holding its identity, timing, direction, read, send and
 * play states, file details, agent info and several robot and flow fields. Most members are plain
 * getters and setters over private fields. The exceptions are setCount and setFailureCount, which
 * take no argument and add one to package-private counters. Fields such as msgContent and filename
 * start as empty strings, while msgId, msgtype and localPath start as null. toString prints a
 * fixed subset of the fields.
 */
package chat.message;

import java.io.Serializable;
import java.util.List;

/**
 * 消息对象
 */
public class MessageInfo implements Serializable {
	// 消息时间
	private long time;

	// 消息id
	private String msgId;

	// 已读标记
	private int readFlag;

	// 消息发送状态
	private int sendFlag;

	// 消息的播放状态
	private int playflag;

	// 消息方向
	private int direction;

	// 文件的本地路径
	private String localPath;

	// 音频或视频的时长
	public long duration;

	/**
	 * Public and without accessors, so callers set and read it directly; toString includes it.
	 */
	public boolean isPlaying;

	// 消息类型
	private String msgtype;

	// 消息内容
	private String msgContent = "";

	// 客服工号
	private String mAgentJid = "";

	// 消息创建时间
	private String createdTime = "";

	// 留言更新时间
	private String updateTime = "";

	// 留言回复人
	private String replyUser = "";

	// 留言头像
	private String userAvatar = "";

	// 消息接收状态
	private String sendStatus = "";
	/**
	 * Plain int with a default of 0, exposed through getPrecent and setPrecent.
	 */
	private int    precent;

	// 消息子会话id
	private String subsessionId;

	// 消息顺序号
	private int seqNum;

	// 文件名称
	private String filename = "";

	// 文件大小
	private String filesize = "";

	// 为true时消息无需保存
	boolean noNeedSave;
	private String questionId;
	/**
	 * Package-private counters that start at 0. Within this class they only grow, through setCount
	 * and setFailureCount, and nothing here resets them.
	 */
	int count,failureCount;

	private String customerId;
	private AgentInfo inviterAgentInfo;//客服的信息对象
	public void setInviterAgentInfo(AgentInfo inviterAgentInfo) {
		this.inviterAgentInfo = inviterAgentInfo;
	}

	public AgentInfo getInviterAgentInfo() {
		return inviterAgentInfo;
	}

	/**
	 * Takes no value despite its name: each call adds one, so three calls on a fresh object make
	 * getCount return 3.
	 */
	public void setCount() {
		count++;
	}

	public void setFAQ(boolean faq) {
		this.faq = faq;
	}

	public boolean isFAQ() {
		return faq;
	}

	/**
	 * Backs setFAQ and isFAQ; defaults to false and is not printed by toString.
	 */
	private boolean faq;
	// 是否点击过对机器人的回复
	private  boolean usefulClicked = false;
	public boolean isUsefulClicked() {
		return usefulClicked;
	}

	public void setUsefulClicked(boolean usefulClicked) {
		this.usefulClicked = usefulClicked;
	}

	/**
	 * Defaults to an empty string rather than null.
	 */
	private String usefulType="";

	public String getUsefulType() {
		return usefulType;
	}

	public void setUsefulType(String usefulType) {
		this.usefulType = usefulType;
	}


	/**
	 * Leaves every field at its initializer or Java default, so fields without an initializer
	 * start as null, 0 or false.
	 */
	public MessageInfo() {
		super();
	}

	/**
	 * Fills eleven fields from the arguments and leaves the rest at their defaults; a null
	 * msgContent or mAgentJid passed here replaces the empty-string default.
	 */
	public MessageInfo(long time, String msgId, String msgtype, String msgContent,
					   int readFlag, int sendFlag, int playflag, int direction,
					   String localPath, long duration, String mAgentJid) {
		super();
		this.time = time;
		this.msgId = msgId;
		this.msgtype = msgtype;
		this.msgContent = msgContent;
		this.readFlag = readFlag;
		this.sendFlag = sendFlag;
		this.playflag = playflag;
		this.direction = direction;
		this.localPath = localPath;
		this.duration = duration;
		this.mAgentJid = mAgentJid;
	}

	public List getTopAsk() {
		return topAsk;
	}

	public void setTopAsk(List topAsk) {
		this.topAsk = topAsk;
	}

	/**
	 * Raw list with no element type; getTopAsk returns the same reference that was set.
	 */
	private List topAsk;

	public String getSwitchStaffTips() {
		return switchStaffTips;
	}

	public int getSwitchStaffType() {
		return switchStaffType;
	}

	public void setSwitchStaffType(int switchStaffType) {
		this.switchStaffType = switchStaffType;
	}

	public void setSwitchStaffTips(String switchStaffTips) {
		this.switchStaffTips = switchStaffTips;
	}

	/**
	 * Two String fields declared on one line, both null until set.
	 */
	private String flowTitle,flowContent;
	public String getFlowTitle() {
		return flowTitle;
	}

	public void setFlowTitle(String flowTitle) {
		this.flowTitle = flowTitle;
	}

	public String getFlowContent() {
		return flowContent;
	}

	public void setFlowContent(String flowContent) {
		this.flowContent = flowContent;
	}
	/**
	 * Backing fields for the switch-staff accessors above; they default to 0 and null.
	 */
	private int  switchStaffType;
	private  String  switchStaffTips;
	private int logId;
	public int getLogId() {
		return logId;
	}

	public void setLogId(int logId) {
		this.logId = logId;
	}

	/**
	 * getWebConfig returns the very object passed to setWebConfig, so changes to it are seen
	 * through both references.
	 */
	private WebConfig webConfig;
	private int flowId;

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	private String sender;

	public WebConfig getWebConfig() {
		return webConfig;
	}

	public void setWebConfig(WebConfig webConfig) {
		this.webConfig = webConfig;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}


	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public int getSendFlag() {
		return sendFlag;
	}

	public void setSendFlag(int sendFlag) {
		this.sendFlag = sendFlag;
	}

	public int getPlayflag() {
		return playflag;
	}

	public void setPlayflag(int playflag) {
		this.playflag = playflag;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getmAgentJid() {
		return mAgentJid;
	}

	public void setmAgentJid(String mAgentJid) {
		this.mAgentJid = mAgentJid;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getReplyUser() {
		return replyUser;
	}

	public void setReplyUser(String replyUser) {
		this.replyUser = replyUser;
	}

	/**
	 * Exposes userAvatar under the property name user_avatar, which is also the label toString
	 * prints.
	 */
	public String getUser_avatar() {
		return userAvatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.userAvatar = user_avatar;
	}

	public int getPrecent() {
		return precent;
	}

	public void setPrecent(int precent) {
		this.precent = precent;
	}

	/**
	 * Exposes sendStatus under the name send_status; the field starts as an empty string.
	 */
	public String getSend_status() {
		return sendStatus;
	}

	public void setSend_status(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	/**
	 * Exposes questionId as question_id; unlike most String fields here, it starts as null and
	 * toString does not print it.
	 */
	public String getQuestion_id() {
		return questionId;
	}

	public void setQuestion_id(String questionId) {
		this.questionId = questionId;
	}

	/**
	 * Exposes subsessionId under the lowercased name subsessionid, matching the label toString
	 * prints.
	 */
	public String getSubsessionid() {
		return subsessionId;
	}

	public void setSubsessionid(String subsessionid) {
		this.subsessionId = subsessionid;
	}

	public int getSeqNum() {
		return seqNum;
	}

	public void setSeqNum(int seqNum) {
		this.seqNum = seqNum;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	/**
	 * The field is package-private, so classes in this package can also read or write it without
	 * these accessors.
	 */
	public boolean isNoNeedSave() {
		return noNeedSave;
	}

	public void setNoNeedSave(boolean noNeedSave) {
		this.noNeedSave = noNeedSave;
	}

	public int getCount() {
		return count;
	}

	public int getFailureCount() {
		return failureCount;
	}

	/**
	 * Like setCount, takes no argument and adds one per call; for example, two calls starting from
	 * 0 make getFailureCount return 2.
	 */
	public void setFailureCount() {
		this.failureCount++;
	}

	@Override
	public String toString() {
		// Builds a one-line summary by string concatenation. Null fields print as the text null,
		// String values are wrapped in single quotes, and logId is wrapped in quotes too. Fields
		// such as questionId, faq, topAsk, webConfig and sender are left out.
		return "MessageInfo{" +
				"time=" + time +
				", msgId='" + msgId + '\'' +
				", msgtype='" + msgtype + '\'' +
				", msgContent='" + msgContent + '\'' +
				", readFlag=" + readFlag +
				", sendFlag=" + sendFlag +
				", playflag=" + playflag +
				", direction=" + direction +
				", localPath='" + localPath + '\'' +
				", duration=" + duration +
				", isPlaying=" + isPlaying +
				", mAgentJid='" + mAgentJid + '\'' +
				", createdTime='" + createdTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", replyUser='" + replyUser + '\'' +
				", user_avatar='" + userAvatar + '\'' +
				", precent=" + precent +
				", send_status='" + sendStatus + '\'' +
				", subsessionid='" + subsessionId + '\'' +
				", seqNum=" + seqNum +
				", filename='" + filename + '\'' +
				", filesize='" + filesize + '\'' +
				", noNeedSave=" + noNeedSave +
				", count=" + count +
				", failureCount=" + failureCount +
				", customerId='" + customerId + '\'' +
				", logId='" + logId + '\'' +
				'}';
	}
}
