package kotlin.ranges;

/**
 * A closed range of values of type `Double`.
 */
final class a_2 implements ClosedFloatingPointRange
{
    private final double a;

    private final double b;

    public a_2(double a, double b)
    {
        this.a = a;
        this.b = b;
    }

    public boolean a(double value)
    {
        return value >= a && value <= b;
    }

    @Override
    public Double getEndInclusive()
    {
        return b;
    }

    @Override
    public Double getStart()
    {
        return a;
    }

    @Override
    public boolean contains(Comparable value)
    {
        return a(((Number) value).doubleValue());
    }

    public boolean d(double first, double second)
    {
        return first <= second;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof a_2)
        {
            return (isEmpty() && ((a_2) other).isEmpty()) ||
                   (a == ((a_2) other).a && b == ((a_2) other).b);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Every empty range hashes to -1, matching equals, which treats all empty ranges as equal
        // whatever their bounds.
        return isEmpty() ? -1 : (31 * Double.hashCode(a) + Double.hashCode(b));
    }

    @Override
    public boolean isEmpty()
    {
        // Written as a negated <= so a NaN bound also counts as empty; both 2.0..1.0 and NaN..1.0
        // are empty.
        return !(a <= b);
    }

    @Override
    public boolean lessThanOrEquals(Comparable first, Comparable second)
    {
        return d(((Number) first).doubleValue(), ((Number) second).doubleValue());
    }

    @Override
    public String toString()
    {
        return a + ".." + b;
    }

}
