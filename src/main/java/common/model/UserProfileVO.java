/*
 * A plain serializable holder of a user's profile fields. Each field has a getter and a setter,
 * except createTime, which has only a setter.
 */
package common.model;

import java.io.Serializable;

/**
 * The public profile of a user. birthday and createTime are in milliseconds; extend is a JSON
 * text with optional extras such as the audio intro.
 */
public class UserProfileVO implements Serializable {
	private long uid;
	private String avatar;
	private String displayName;
	private Gendar gendar;
	private String description;
	private long birthday;
	private int level;
	/**
	 * Kept as unparsed text, so whoever reads it parses the JSON.
	 */
	private String extend;
	private long createTime;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Gendar getGendar() {
		return gendar;
	}

	public void setGendar(Gendar gendar) {
		this.gendar = gendar;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	/**
	 * Nothing in this class reads the value back; it is carried only in the object's serialized
	 * form.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
