/*
 * Holds an audio intro read from a user's extend JSON. The whole "audio_intro" text is kept as the
 * fid, and the number after its first underscore is kept as the duration.
 */
package common.model;

import java.io.Serializable;

import widget.utils.json.JsonWrapper;
import widget.utils.tool.Utils;

public class AudioIntroInfo implements Serializable{
	/**
	 * Parses {"audio_intro": "fid_time"} from the extend JSON.
	 */
	public static AudioIntroInfo parseAudioIntroInfo(String extend) {
		AudioIntroInfo audioIntroInfo = null;
		try {
			do {
				JsonWrapper jsonWrapper = new JsonWrapper(extend);
				String audioIntroFid = jsonWrapper.getString("audio_intro");
				if(Utils.isEmpty(audioIntroFid)) {
					break;
				}
				// For "abc_15", array[1] is "15" and time is 15. These cases all end in null: a
				// value with no underscore, a suffix that is not a number, or a time of zero.
				String[] array = audioIntroFid.split("_");
				int time = Integer.valueOf(array[1]);
				if(Utils.isZero(time)) {
					break;
				}
				audioIntroInfo = new AudioIntroInfo();
				audioIntroInfo.audioIntroFid = audioIntroFid;
				audioIntroInfo.audioIntroTime = time;
			} while (false);
		} catch (Exception e) {
			audioIntroInfo = null;
		}
		return audioIntroInfo;
	}
	
	public AudioIntroInfo() {
		super();
	}

	public String audioIntroFid;
	public int audioIntroTime;
	


}
