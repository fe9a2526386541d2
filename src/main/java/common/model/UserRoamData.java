/*
 * A roaming destination with city, country and coordinates. It is valid only when both city and
 * country are non-empty.
 */
package common.model;

import java.io.Serializable;

import widget.utils.tool.Utils;

public class UserRoamData implements Serializable {
	
	public String city;
	public String country;
	public double lat;
	public double lng;
	

	public boolean isValid(){
		return !Utils.isEmpty(city)&&!Utils.isEmpty(country);
	}

}
