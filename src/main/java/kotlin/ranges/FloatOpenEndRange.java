package kotlin.ranges;

/**
 * An open-ended range of values of type `Float`.
 */
final class FloatOpenEndRange implements OpenEndRange
{
    private final float start;
    private final float endExclusive;

    public FloatOpenEndRange(float start, float endExclusive)
    {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    public boolean contains(float value)
    {
        return value >= start && value < endExclusive;
    }

    @Override
    public Float getEndExclusive()
    {
        return endExclusive;
    }

    @Override
    public Float getStart()
    {
        return start;
    }

    @Override
    public boolean contains(Comparable value)
    {
        return contains(((Number) value).floatValue());
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof FloatOpenEndRange)
        {
            return (isEmpty() && ((FloatOpenEndRange) other).isEmpty()) ||
                   (start == ((FloatOpenEndRange) other).start && endExclusive == ((FloatOpenEndRange) other).endExclusive);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // All empty ranges hash to -1, matching equals, which treats any two empty ranges as
        // equal.
        return isEmpty() ? -1 : (31 * Float.hashCode(start) + Float.hashCode(endExclusive));
    }

    @Override
    public boolean isEmpty()
    {
        // Negated < so a NaN bound empties the range; 1f..<1f is empty because the end is
        // excluded.
        return !(start < endExclusive);
    }

    @Override
    public String toString()
    {
        return start + "..<" + endExclusive;
    }
}
