package kotlin.ranges;

/**
 * A closed range of values of type `Double`.
 */
final class DoubleClosedRange implements ClosedFloatingPointRange
{
    private final double start;

    private final double endInclusive;

    public DoubleClosedRange(double start, double endInclusive)
    {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean contains(double value)
    {
        return value >= start && value <= endInclusive;
    }

    @Override
    public Double getEndInclusive()
    {
        return endInclusive;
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

    public boolean lessThanOrEquals(double first, double second)
    {
        return first <= second;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof DoubleClosedRange)
        {
            return (isEmpty() && ((DoubleClosedRange) other).isEmpty()) ||
                   (start == ((DoubleClosedRange) other).start && endInclusive == ((DoubleClosedRange) other).endInclusive);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Every empty range hashes to -1, matching equals, which treats all empty ranges as equal
        // whatever their bounds.
        return isEmpty() ? -1 : (31 * Double.hashCode(start) + Double.hashCode(endInclusive));
    }

    @Override
    public boolean isEmpty()
    {
        // Written as a negated <= so a NaN bound also counts as empty; both 2.0..1.0 and NaN..1.0
        // are empty.
        return !(start <= endInclusive);
    }

    @Override
    public boolean lessThanOrEquals(Comparable first, Comparable second)
    {
        return lessThanOrEquals(((Number) first).doubleValue(), ((Number) second).doubleValue());
    }

    @Override
    public String toString()
    {
        return start + ".." + endInclusive;
    }

}
