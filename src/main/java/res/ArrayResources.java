package res;

/** Kaynak kimlik değerleri. */
public abstract class ArrayResources {
	public static int contact_types = R.array.contact_types;
}
