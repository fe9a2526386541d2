/*
 * Fills profile views from user data and opens a profile screen in another package. The text
 * setters write "" for null or empty input, so a reused view shows no stale text. The style
 * helpers decode the level number through UserVipStrategy to choose VIP labels, icons and name
 * color.
 */
package common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalix.roam.MimiApplication;
import com.lanvalix.roam.R;

import common.model.AudioIntroInfo;
import common.model.Gendar;
import common.model.UserInfo;

import java.util.regex.Pattern;

import widget.utils.tool.Utils;

public class ProfileUserUtils {
	
	/**
	 * Matches a whole string of six or seven digits not starting with zero: 123456 matches, but
	 * 012345 and 12345 do not.
	 */
	private static final Pattern UID_PATTERN = Pattern.compile("^([1-9][0-9]{5,6})$");
	
	public static void startProfileActivity(Context context, UserInfo userInfo) {
    	// A null user or a zero uid opens nothing. Other fields are sent only when present, so the
    	// receiver must handle missing extras.
    	if (!Utils.isNull(userInfo) && !Utils.isZero(userInfo.getUid())) {
    		Intent intent = new Intent();
    		intent.setComponent(new ComponentName("com.lanvalix", "com.lanvalix.sys.outpage.OutPageProfileActivity"));
        	intent.putExtra("uid", userInfo.getUid());
        	if (!Utils.isEmpty(userInfo.getAvatar())) {
        		intent.putExtra("avatar", userInfo.getAvatar());
        	}
        	if (!Utils.isEmpty(userInfo.getDisplayName())) {
        		intent.putExtra("displayName", userInfo.getDisplayName());
        	}
        	if (!Utils.isEmpty(userInfo.getDescription())) {
        		intent.putExtra("description", userInfo.getDescription());
        	}
        	if (!Utils.isNull(userInfo.getGendar())) {
        		// The gender is sent as its value() rather than as the enum itself.
        		intent.putExtra("gendar", userInfo.getGendar().value());
        	}
        	if (!Utils.isZero(userInfo.getBirthday())) {
        		intent.putExtra("birthday", userInfo.getBirthday());
        	}
        	context.startActivity(intent);
    	}
	}
	
	public static void setDisplayNameText(String displayName, TextView nameTextView) {
		// Empty input clears the view so that a reused row does not keep the previous text.
		if (!Utils.isEmpty(displayName)) {
			nameTextView.setText(displayName);
		} else {
			nameTextView.setText("");
		}
	}
	
	public static void setDescriptionText(String description, TextView descTextView) {
		if (!Utils.isEmpty(description)) {
			descTextView.setText(description);
		} else {
			descTextView.setText("");
		}
	}
	
	public static void setSubtitleText(String subtitle, TextView subtitleTextView) {
		if (!Utils.isEmpty(subtitle)) {
			subtitleTextView.setText(subtitle);
		} else {
			subtitleTextView.setText("");
		}
	}
	
	public static void updateAudioIntroIcons(LinearLayout audioinfoLayout, boolean isVipUser, AudioIntroInfo audioIntroInfo,
			ImageView vipView, ImageView audioView, ImageView callView, ImageView videoView) {
		// The container is always shown and each icon is toggled on its own. Resource 0 clears the
		// drawable of a hidden icon.
		audioinfoLayout.setVisibility(View.VISIBLE);
		if (isVipUser) {
			vipView.setVisibility(View.VISIBLE);
			vipView.setImageResource(R.drawable.ic_msg_vip_normal);
		} else {
			vipView.setVisibility(View.GONE);
			vipView.setImageResource(0);
		}
		String audioFid = Utils.isNull(audioIntroInfo) ? null : audioIntroInfo.audioIntroFid;
		if (!Utils.isEmpty(audioFid)) {
			audioView.setVisibility(View.VISIBLE);
			audioView.setImageResource(R.drawable.ic_common_audio_green);
		} else {
			audioView.setVisibility(View.GONE);
			audioView.setImageResource(0);
		}
		// Call and video icons are always hidden, whatever the input.
		callView.setVisibility(View.GONE);
		callView.setImageResource(0);
		videoView.setVisibility(View.GONE);
		videoView.setImageResource(0);
	}
	
	public static void applyGenderStyle(View view, String subtitle, TextView subtitleView, Gendar gendar, ImageView genderView) {
		// A null view returns before the subtitle is set. A null gender keeps the current
		// background and icon, and any value other than Male gets the female style.
		if (Utils.isNull(view)) {
			return ;
		}
		setDescriptionText(subtitle, subtitleView);
		try {
			if (!Utils.isNull(gendar)) {
				if (gendar == Gendar.Male) {
					view.setBackgroundResource(R.drawable.shape_boy);
					genderView.setImageResource(R.drawable.mico_gender_male);
				} else {
					view.setBackgroundResource(R.drawable.shape_girl);
					genderView.setImageResource(R.drawable.mico_gender_female);
				}
			}
		} catch (Throwable ex) { }
	}
	
	public static void applyVipStyle(View view, TextView levelTextView, int level) {
		if (Utils.isNull(view)) {
			return ;
		}
		// For example, 305 shows VIP5 and 300 shows VIP. 105 hides the badge because its hundreds
		// digit is below 2.
		if (UserVipStrategy.isVipLevelValid(level)) {
			int vipLevel = UserVipStrategy.getVipLevel(level);
			String vipContent = vipLevel > 0 ? "VIP" + vipLevel : "VIP";
			levelTextView.setText(vipContent);
			view.setVisibility(View.VISIBLE);
			view.setBackgroundResource(R.drawable.shape_vip);
		} else {
			view.setVisibility(View.GONE);
			view.setBackgroundResource(0);
		}
	}
	
	public static void applyVipIcon(ImageView vipIcon, int level) {
		if (Utils.isNull(vipIcon)) {
			return ;
		}
		if (UserVipStrategy.isVipLevelValid(level)) {
			vipIcon.setImageResource(R.drawable.mico_vip_symbol);
			vipIcon.setVisibility(View.VISIBLE);
		} else {
			hideImage(vipIcon);
		}
	}
	
	public static void hideImage(ImageView imageView) {
		if (Utils.isNull(imageView)) {
			return ;
		}
		imageView.setImageResource(0);
		imageView.setVisibility(View.GONE);
	}
	
	public static void setTextColorRes(TextView textView, int colorRes) {
		if (Utils.isNull(textView)) {
			return ;
		}
		// The color is resolved through the application context, so colorRes must be a color
		// resource id.
		textView.setTextColor(MimiApplication.getContext().getResources().getColor(colorRes));
	}
	
	public static void applyLevelStyle(int level, String name, TextView nameTextView, int normalColorRes) {
		if (Utils.isNull(nameTextView)) {
			return ;
		}
		try {
			setDisplayNameText(name, nameTextView);
			// VIP names are magenta and others get normalColorRes. Errors, such as a bad color id,
			// are swallowed after the name is set.
			if (UserVipStrategy.isVipLevelValid(level)) {
				nameTextView.setTextColor(MimiApplication.getContext().getResources()
						.getColor(R.color.text_color_magenta));
			} else {
				setTextColorRes(nameTextView, normalColorRes);
			}
		} catch (Throwable ex) { }
	}
	
}
