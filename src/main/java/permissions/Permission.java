/*
 * Immutable pair of a permission name and its grant state, compared and hashed on both fields, so
 * one name with different states is unequal. name must be non-null, as equals and hashCode
 * dereference it.
 */
package permissions;

/**
 * 权限封装类
 */
public class Permission {

	public final String name;
	public final boolean granted;

	public Permission(String name, boolean granted) {
		this.name = name;
		this.granted = granted;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		Permission other = (Permission) obj;

		if (granted != other.granted) {
			return false;
		}
		return name.equals(other.name);
	}

	@Override
	public int hashCode() {
		int result = name.hashCode();
		result = 31 * result + (granted ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Permission{" + "name='" + name + '\'' + ", granted=" + granted
				+ '}';
	}
}
