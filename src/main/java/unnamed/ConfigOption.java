/*
 * Immutable option key made of an id, a value class and an optional token. Equality and hashing
 * use all three fields, and equals accepts any ConfigOptions.Option, comparing it through its
 * getters.
 */
package unnamed;

import java.util.Objects;

public final class ConfigOption<T> extends ConfigOptions.Option<T> {
	public final String id;
	public final Class<T> valueClass;
	public final Object token;

	/**
	 * id and valueClass must be non-null, otherwise NullPointerException is thrown with the given
	 * message. token may be null.
	 */
	public ConfigOption(String id, Class<T> valueClass, Object token) {
		Objects.requireNonNull(id, "Null id");
		this.id = id;
		Objects.requireNonNull(valueClass, "Null valueClass");
		this.valueClass = valueClass;
		this.token = token;
	}

	@Override
	public String getKey() {
		return id;
	}

	@Override
	public Object getToken() {
		return token;
	}

	@Override
	public Class<T> getValueClass() {
		return valueClass;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof ConfigOptions.Option) {
			ConfigOptions.Option that = (ConfigOptions.Option) o;
			if (id.equals(that.getKey()) && valueClass.equals(that.getValueClass())) {
				// A null token matches only another null token.
				return token == null ? that.getToken() == null : token.equals(that.getToken());
			}
			return false;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The id and value-class hashes are folded together by xor and multiply, then the token
		// hash is xored in, with 0 for a null token. Two ConfigOptions that are equal under equals
		// therefore hash alike.
		int h = ((id.hashCode() ^ 1000003) * 1000003 ^ valueClass.hashCode()) * 1000003;
		return h ^ (token == null ? 0 : token.hashCode());
	}

	@Override
	public String toString() {
		return "Option{" +
				"id=" + getKey() +
				", valueClass=" + getValueClass() +
				", token=" + getToken() +
				'}';
	}
}
