package kotlin.ranges;

/**
 * An open-ended range of values of type `Double`.
 */
final class DoubleOpenEndRange implements OpenEndRange
{
    private final double start;
    private final double endExclusive;

    public DoubleOpenEndRange(double start, double endExclusive)
    {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    public boolean contains(double value)
    {
        return value >= start && value < endExclusive;
    }

    @Override
    public Double getEndExclusive()
    {
        return endExclusive;
    }

    @Override
    public Double getStart()
    {
        return start;
    }

    @Override
    public boolean contains(Comparable value)
    {
        return contains(((Number) value).doubleValue());
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof DoubleOpenEndRange)
        {
            return (isEmpty() && ((DoubleOpenEndRange) other).isEmpty()) ||
                   (start == ((DoubleOpenEndRange) other).start && endExclusive == ((DoubleOpenEndRange) other).endExclusive);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // All empty ranges hash to -1, matching equals, which treats any two empty ranges as
        // equal.
        return isEmpty() ? -1 : (31 * Double.hashCode(start) + Double.hashCode(endExclusive));
    }

    @Override
    public boolean isEmpty()
    {
        // Negated < so a NaN bound empties the range; 1.0..<1.0 is empty because the end is
        // excluded.
        return !(start < endExclusive);
    }

    @Override
    public String toString()
    {
        return start + "..<" + endExclusive;
    }
}
