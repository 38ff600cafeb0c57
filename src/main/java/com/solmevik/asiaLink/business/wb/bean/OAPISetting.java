/*
 * Carries a result string plus a nested DataBean of four URL strings and one boolean flag. Every
 * member is a plain accessor with no checks, so each field stays null, or false for the flag,
 * until a setter or a deserializer fills it.
 */
package com.solmevik.asiaLink.business.wb.bean;

public class OAPISetting {

	private DataBean	data;
	private String		result;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Static nested class, so it can be built without an outer instance; the outer object only
	 * reaches it through its data field.
	 */
	public static class DataBean {

		private String	announcementURL;
		private String	disclaimerURL;
		private String	disclosureURL;
		private String	privacyURL;			//隐私政策
		private boolean	supportPerClick;

		public String getDisclaimerURL() {
			return disclaimerURL;
		}

		public void setDisclaimerURL(String disclaimerURL) {
			this.disclaimerURL = disclaimerURL;
		}

		public String getAnnouncementURL() {
			return announcementURL;
		}

		public void setAnnouncementURL(String announcementURL) {
			this.announcementURL = announcementURL;
		}

		public String getDisclosureURL() {
			return disclosureURL;
		}

		public void setDisclosureURL(String disclosureURL) {
			this.disclosureURL = disclosureURL;
		}

		public String getPrivacyURL() {
			return privacyURL;
		}

		public void setPrivacyURL(String privacyURL) {
			this.privacyURL = privacyURL;
		}

		public boolean isSupportPerClick() {
			return supportPerClick;
		}

		public void setSupportPerClick(boolean supportPerClick) {
			this.supportPerClick = supportPerClick;
		}
	}
}
