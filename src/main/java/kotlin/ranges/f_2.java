package kotlin.ranges;

/**
 * An open-ended range of values of type `Float`.
 */
final class f_2 implements OpenEndRange
{
    private final float a;
    private final float b;

    public f_2(float a, float b)
    {
        this.a = a;
        this.b = b;
    }

    public boolean a(float value)
    {
        return value >= a && value < b;
    }

    @Override
    public Float getEndExclusive()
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

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof f_2)
        {
            return (isEmpty() && ((f_2) other).isEmpty()) ||
                   (a == ((f_2) other).a && b == ((f_2) other).b);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // All empty ranges hash to -1, matching equals, which treats any two empty ranges as
        // equal.
        return isEmpty() ? -1 : (31 * Float.hashCode(a) + Float.hashCode(b));
    }

    @Override
    public boolean isEmpty()
    {
        // Negated < so a NaN bound empties the range; 1f..<1f is empty because the end is
        // excluded.
        return !(a < b);
    }

    @Override
    public String toString()
    {
        return a + "..<" + b;
    }
}
