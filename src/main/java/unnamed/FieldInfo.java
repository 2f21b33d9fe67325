/*
 * Annotation holding an int value and a FieldKind defaulting to DEFAULT; with no @Retention,
 * reflection cannot read it at runtime.
 */
package unnamed;

public @interface FieldInfo {

    int value();

    FieldKind kind() default FieldKind.DEFAULT;
}
