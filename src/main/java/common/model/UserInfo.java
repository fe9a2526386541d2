/*
 * Adds server ids, locale and status to the profile base. It also derives two values only when
 * they are first asked for: an age text from the birthday, and audio-intro data parsed from the
 * extend JSON.
 */
package common.model;

import java.util.Calendar;

import widget.utils.tool.Utils;

/**
 * @Description: 用戶对象信息
 */

public class UserInfo extends UserProfileVO {


	private long userId;
	private String locale;
	private int status;

	private String age;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAge() {
		if (Utils.isEmpty(age)) {
			age = getAge(getBirthday());
		}
		return age;
	}

	public static String getAge(long longBirthday) {
		Calendar birthday = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		birthday.setTimeInMillis(longBirthday);
		int birthdayYear = birthday.get(Calendar.YEAR);
		int nowYear = now.get(Calendar.YEAR);
		String ageText = "";
		// The whole-year gap is clamped first. A gap under 18 gives "18" and a gap over 80 gives
		// "80", with no month check in either case.
		if (nowYear - birthdayYear < 18) {
			ageText = Integer.toString(18);
		} else if (nowYear - birthdayYear > 80) {
			ageText = Integer.toString(80);
		} else {
			ageText = Integer.toString(nowYear - birthdayYear);
			int birthMonth = birthday.get(Calendar.MONTH) + 1;
			int birthDay = birthday.get(Calendar.DAY_OF_MONTH);
			int nowMonth = now.get(Calendar.MONTH) + 1;
			int nowDay = now.get(Calendar.DAY_OF_MONTH);

			// One is subtracted when this year's birthday has not come yet. Born in month 12 with
			// now in month 6 and a 30-year gap gives "29". A gap of exactly 18 can therefore give
			// "17".
			if (birthMonth > nowMonth) {
				ageText = String.valueOf(Integer.parseInt(ageText) - 1);
			} else if (birthMonth == nowMonth && birthDay > nowDay) {
				ageText = String.valueOf(Integer.parseInt(ageText) - 1);
			}
		}
		return ageText;
	}

	private AudioIntroInfo audioIntroInfo;
	public AudioIntroInfo getAudioIntroInfo(){
		// A null parse result is not cached, so each call parses the extend JSON again.
		if(Utils.isNull(audioIntroInfo)){
			audioIntroInfo = AudioIntroInfo.parseAudioIntroInfo(getExtend());
		}
		return audioIntroInfo;
	}

	private String vipPhotoWallBg;



}
