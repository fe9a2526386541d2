/*
 * Lists the app's supported languages as an enum whose constants bundle a display name, a selected
 * flag, a locale code and three further strings, and offers lookups by locale code.
 * getLanguageByLocale and isSupportLocale both match the locale field exactly, so they agree on
 * which codes are known; the first falls back to ENGLISH, the second answers false. isChinese is a
 * looser test that only looks for "zh" inside a code.
 */
package common.utils.lang;

import widget.utils.tool.Utils;

public class LanguageUtil {
	
	public static enum Language {
		
		// 简体中文
		CHINA ("简体中文", false, "zh_CN", "chinese", "zh", "https://www.update-host.example/apk/update_chinese.json"), 
		
		// 繁體中文
		TAIWAN ("繁體中文", false, "zh_TW", "traditional-chinese", "zh-TW", "https://www.update-host.example/apk/update_traditional-chinese.json"),
		
		// English
		ENGLISH ("English", true, "en", "english", "en", "https://www.update-host.example/apk/update_english.json"),
		
		// Bahasa Indonesia
		INDONESIA ("Bahasa Indonesia", false, "in", "indonesia", "id", "https://www.update-host.example/apk/update_indonesia.json"),
		
		// Bahasa Melayu
		MALAYSIA ("Bahasa Melayu", false, "ms", "malaysia", "ms", "https://www.update-host.example/apk/update_malaysia.json"),
		
		// Español
		SPANISH ("Español", false, "es", "spanish", "es", "https://www.update-host.example/apk/update_spanish.json"),
		
		// 한국어
		KOREAN ("한국어", false, "ko", "korean", "ko", "https://www.update-host.example/apk/update_korean.json"),
		
		// 日本語
		JAPAN ("日本語", false, "ja", "japan", "jp", "https://www.update-host.example/apk/update_japan.json"),
		
		// Português
		PORTUGUESE ("Português", false, "pt", "portuguese", "pt", "https://www.update-host.example/apk/update_portuguese.json"),
		
		// Русский
		RUSSIAN ("Русский", false, "ru", "russian", "ru", "https://www.update-host.example/apk/update_russian.json"),
		
		// ภาษาไทย
		THAILAND ("\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28\u0e44\u0e17\u0e22", false, "th", "thailand", "th", "https://www.update-host.example/apk/update_thailand.json"),
		
		// Tiếng Việt
		VIETNAM ("Tiếng Việt", false, "vi", "vietnam", "vi", "https://www.update-host.example/apk/update_vietnam.json"),
		
		// 阿拉伯語
		ARABIC ("\u0627\u0644\u0639\u0631\u0628\u064a\u0629", false, "ar", "arabic", "ar", "https://www.update-host.example/apk/update_arabic.json"),
		
		//土耳其
		TURKISH ("Türkçe", false, "tr", "turkish", "tr", "https://www.update-host.example/apk/update_turkish.json"),
		
		//德语
		DEUTSCH ("Deutsch", false, "de", "deutsch", "de", "https://www.update-host.example/apk/update_deutsch.json"),
		
		//法语
		FRENCH ("Français", false, "fr", "french", "fr", "https://www.update-host.example/apk/update_french.json");

		// Language name
		private String name;
		
		/**
		 * Only ENGLISH starts with this set to true; setSelect can change it at runtime.
		 */
		private boolean select;
		
		// Local code
		private String locale;
		
		// Emoji path
		private String emojiUri;
		
		// Update path
		private String apkUri;
		
		/**
		 * Filled from the fifth constructor argument, such as "zh" for CHINA or "jp" for JAPAN,
		 * while the URL in the sixth goes to apkUri.
		 */
		private String webUri;
		
		/**
		 * Arguments map in order to name, select, locale, emojiUri, webUri and apkUri, so for
		 * ENGLISH getWebUri() gives "en" and getApkUri() gives the update JSON link.
		 */
		Language(String aName, boolean aSelect, String aLocale, String aEmoji, String aWebUri, String aApkUri) {
			this.name = aName;
			this.select = aSelect;
			this.locale = aLocale;
			this.emojiUri = aEmoji;
			this.apkUri = aApkUri;
			this.webUri = aWebUri;
		}
		
		public String getName() {
			return name;
		}

		/**
		 * Enum constants are single shared instances, so this and the other setters change the
		 * value for every caller in the process, and nothing here saves the change.
		 */
		public void setName(String name) {
			this.name = name;
		}

		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}

		public String getLocale() {
			return locale;
		}

		public void setLocale(String locale) {
			this.locale = locale;
		}

		public String getEmojiUri() {
			return emojiUri;
		}

		public void setEmojiUri(String emojiUri) {
			this.emojiUri = emojiUri;
		}

		public String getApkUri() {
			return apkUri;
		}

		public void setApkUri(String apkUri) {
			this.apkUri = apkUri;
		}

		public String getWebUri() {
			return webUri;
		}

		/**
		 * Exact, case-sensitive match on the locale code: "zh_TW" returns TAIWAN, but "zh",
		 * "zh_tw" or null match nothing and fall back to ENGLISH.
		 */
		public static Language getLanguageByLocale(String locale) {
			for (Language language : Language.values()) {
				if (language.getLocale().equals(locale)) {
					return language;
				}
			}
			
			return ENGLISH;
		}
		
		public static boolean isSupportLocale(String locale) {
			boolean supported = false;
			
			// A locale that Utils.isEmpty flags answers false without scanning; otherwise this is
			// the same exact match as getLanguageByLocale, stopping at the first hit.
			if (!Utils.isEmpty(locale)) {
				Language[] languages = Language.values();
				int length = languages.length;
				for (int i = 0; i < length; i++) {
					if (languages[i].getLocale().equals(locale)) {
						supported = true;
						break;
					}
				}
			}
			
			return supported;
		}
		
	}
	
	/**
	 * Substring test, so "zh_CN" and "zh_TW" both count as Chinese, as does any code containing
	 * "zh"; empty input gives false.
	 */
	public static boolean isChinese(String locale) {
		return !Utils.isEmpty(locale) && locale.contains("zh");
	}
}
