package kotlin.ranges;

/**
 * An open-ended range of values of type `Double`.
 */
final class e_2 implements OpenEndRange
{
    private final double a;
    private final double b;

    public e_2(double a, double b)
    {
        this.a = a;
        this.b = b;
    }

    public boolean a(double value)
    {
        return value >= a && value < b;
    }

    @Override
    public Double getEndExclusive()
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

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof e_2)
        {
            return (isEmpty() && ((e_2) other).isEmpty()) ||
                   (a == ((e_2) other).a && b == ((e_2) other).b);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // All empty ranges hash to -1, matching equals, which treats any two empty ranges as
        // equal.
        return isEmpty() ? -1 : (31 * Double.hashCode(a) + Double.hashCode(b));
    }

    @Override
    public boolean isEmpty()
    {
        // Negated < so a NaN bound empties the range; 1.0..<1.0 is empty because the end is
        // excluded.
        return !(a < b);
    }

    @Override
    public String toString()
    {
        return a + "..<" + b;
    }
}
