package c.a.b.a.f;

/**
 * STAND-IN for the ads SDK's marker annotation on the first commit's ads view (o.b_2).
 */
public @interface qe {
}
