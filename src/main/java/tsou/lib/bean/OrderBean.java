/*
 * Order row parsed from the server's JSON; status codes stay strings and are turned into display
 * text here.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class OrderBean extends TsouBean {
	private String ordernum;
	private String price;
	private String num;
	private String regtime;
	/** 0 未支付，1 已支付 */
	private String paystatus;
	/** 0 未发货，1 已发货，2 已收货，11 已关闭 */
	private String sendstatus;

	public String getOrdernum() {
		return ordernum;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getPayStatus() {
		return paystatus;
	}

	public String getSendStatus() {
		return sendstatus;
	}

	public String getPayStatusString() {
		return "1".equals(paystatus) ? "已支付" : "未支付";
	}

	public String getSendStatusString() {
		if ("1".equals(sendstatus)) {
			return "已发货";
		} else if ("2".equals(sendstatus)) {
			return "已收货";
		} else if ("11".equals(sendstatus)) {
			return "已关闭";
		}
		// Any code other than "1", "2" or "11", including null, reads as not shipped.
		return "未发货";
	}

	/** 未支付可支付，已支付且已发货可确认收货 */
	public boolean isPayBtnVisible() {
		// && binds tighter than ||, so this means unpaid, or paid and shipped; paystatus "1" with
		// sendstatus "2" hides the button.
		return "0".equals(paystatus) || "1".equals(paystatus) && "1".equals(sendstatus);
	}

	public String getPayBtnString() {
		return "0".equals(paystatus) ? "去支付" : "确认收货";
	}
}
