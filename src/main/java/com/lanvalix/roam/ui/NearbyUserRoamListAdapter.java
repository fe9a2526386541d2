/*
 * Feeds a ListView two kinds of row: position 0 is a text row for locationDesc, and position n
 * from 1 up shows users[n-1]. getViewTypeCount and getItemViewType make the list recycle each kind
 * separately, so a convertView handed to getView always matches that row's kind. setData and
 * setLocationDesc each notify the list, which then calls getView again. User rows keep their child
 * views in a ViewHolder stored as the row's tag, and ProfileUserUtils styles them from each user's
 * UserInfo.
 */
package com.lanvalix.roam.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalix.roam.R;

import common.model.NearbyUser;
import common.model.UserInfo;
import common.utils.AvatarLoader;
import common.utils.ProfileUserUtils;
import common.utils.UserVipStrategy;

import java.util.ArrayList;
import java.util.List;

import widget.utils.tool.Utils;

/**
 * The roam list: the label of the place searched, then one row per user. getItem gives the label
 * text for the first row and a NearbyUser for the others.
 */
public class NearbyUserRoamListAdapter extends BaseAdapter {
	/**
	 * These are the values getItemViewType returns, and they must stay within 0 to
	 * getViewTypeCount() - 1.
	 */
	private static final int TYPE_LOCATION = 0;
	private static final int TYPE_USER = 1;

	private LayoutInflater inflater;
	private List<NearbyUser> users = new ArrayList<NearbyUser>();
	private String locationDesc;

	public NearbyUserRoamListAdapter(Context context, List<NearbyUser> users) {
		this.inflater = LayoutInflater.from(context);
		setData(users);
	}

	public void setData(List<NearbyUser> users) {
		// The list is copied, so later changes to the caller's list reach the adapter only through
		// another setData.
		this.users = new ArrayList<NearbyUser>(users);
		notifyDataSetChanged();
	}

	public void setLocationDesc(String locationDesc) {
		this.locationDesc = locationDesc;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// There is one extra row for the location label: two users give three rows, and an empty
		// list still gives the label row.
		return users.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 gives the label, which stays null until setLocationDesc; position 2 gives
		// users.get(1).
		return position == 0 ? locationDesc : users.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an id does not follow a user across setData.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_LOCATION : TYPE_USER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_LOCATION) {
			// A recycled view here is always a location row, because the list recycles by view
			// type.
			TextView locationView = (TextView) (convertView != null ? convertView
					: inflater.inflate(R.layout.item_roam_location, parent, false));
			// A null or empty label is shown as empty text, so a recycled row does not keep an old
			// label.
			locationView.setText(Utils.isEmpty(locationDesc) ? "" : locationDesc);
			return locationView;
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_nearby_user, parent, false);
			holder = new ViewHolder(convertView);
			// The holder is stored on the row so that a recycled row skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Subtract one to skip the label row.
		NearbyUser user = users.get(position - 1);
		UserInfo userInfo = user.userInfoVO;
		// The level drives the name's style, the VIP badge, and whether updateAudioIntroIcons is
		// told that the VIP level is valid.
		int level = userInfo.getLevel();
		AvatarLoader.displayAvatar(userInfo.getAvatar(), holder.avatar);
		ProfileUserUtils.applyLevelStyle(level, userInfo.getDisplayName(), holder.name, R.color.text_color_dark);
		ProfileUserUtils.applyGenderStyle(holder.genderLayout, userInfo.getAge(), holder.age, userInfo.getGendar(), holder.gender);
		ProfileUserUtils.applyVipStyle(holder.vipLayout, holder.vipLevel, level);
		ProfileUserUtils.updateAudioIntroIcons(holder.iconsLayout, UserVipStrategy.isVipLevelValid(level),
				userInfo.getAudioIntroInfo(), holder.vipIcon, holder.audioIcon, holder.callIcon, holder.videoIcon);
		holder.distance.setText(user.getDistance(false));
		return convertView;
	}

	static class ViewHolder {
		ImageView avatar;
		TextView name;
		View genderLayout;
		ImageView gender;
		TextView age;
		View vipLayout;
		TextView vipLevel;
		LinearLayout iconsLayout;
		ImageView vipIcon;
		ImageView audioIcon;
		ImageView callIcon;
		ImageView videoIcon;
		TextView distance;

		/**
		 * Looks up every child once for each inflated row.
		 */
		ViewHolder(View row) {
			avatar = (ImageView) row.findViewById(R.id.nearby_user_avatar);
			name = (TextView) row.findViewById(R.id.nearby_user_name);
			genderLayout = row.findViewById(R.id.nearby_user_gender_ll);
			gender = (ImageView) row.findViewById(R.id.nearby_user_gender);
			age = (TextView) row.findViewById(R.id.nearby_user_age);
			vipLayout = row.findViewById(R.id.nearby_user_vip_ll);
			vipLevel = (TextView) row.findViewById(R.id.nearby_user_vip_level);
			iconsLayout = (LinearLayout) row.findViewById(R.id.nearby_user_icons_ll);
			vipIcon = (ImageView) row.findViewById(R.id.nearby_user_vip_icon);
			audioIcon = (ImageView) row.findViewById(R.id.nearby_user_audio_icon);
			callIcon = (ImageView) row.findViewById(R.id.nearby_user_call_icon);
			videoIcon = (ImageView) row.findViewById(R.id.nearby_user_video_icon);
			distance = (TextView) row.findViewById(R.id.nearby_user_distance);
		}
	}
}
