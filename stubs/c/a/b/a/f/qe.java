package c.a.b.a.f;

/**
 * STAND-IN for the ads SDK's marker annotation on the ads view (o.b_2).
 */
public @interface qe {
}
