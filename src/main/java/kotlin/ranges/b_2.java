package kotlin.ranges;

/**
 * A closed range of values of type `Float`.
 */
final class b_2 implements ClosedFloatingPointRange
{
    private final float a;

    private final float b;

    public b_2(float a, float b)
    {
        this.a = a;
        this.b = b;
    }

    public boolean a(float value)
    {
        return value >= a && value <= b;
    }

    @Override
    public Float getEndInclusive()
    {
        return b;
    }

    @Override
    public Float getStart()
    {
        return a;
    }

    @Override
    public boolean contains(Comparable value)
    {
        return a(((Number) value).floatValue());
    }

    public boolean d(float first, float second)
    {
        return first <= second;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof b_2)
        {
            return (isEmpty() && ((b_2) other).isEmpty()) ||
                   (a == ((b_2) other).a && b == ((b_2) other).b);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Every empty range hashes to -1, matching equals, which treats all empty ranges as equal
        // whatever their bounds.
        return isEmpty() ? -1 : (31 * Float.hashCode(a) + Float.hashCode(b));
    }

    @Override
    public boolean isEmpty()
    {
        // Written as a negated <= so a NaN bound also counts as empty; both 2f..1f and NaN..1f are
        // empty.
        return !(a <= b);
    }

    @Override
    public boolean lessThanOrEquals(Comparable first, Comparable second)
    {
        return d(((Number) first).floatValue(), ((Number) second).floatValue());
    }

    @Override
    public String toString()
    {
        return a + ".." + b;
    }

}
