package kotlin.ranges;

/**
 * A closed range of values of type `Float`.
 */
final class FloatClosedRange implements ClosedFloatingPointRange
{
    private final float start;

    private final float endInclusive;

    public FloatClosedRange(float start, float endInclusive)
    {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean contains(float value)
    {
        return value >= start && value <= endInclusive;
    }

    @Override
    public Float getEndInclusive()
    {
        return endInclusive;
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

    public boolean lessThanOrEquals(float first, float second)
    {
        return first <= second;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof FloatClosedRange)
        {
            return (isEmpty() && ((FloatClosedRange) other).isEmpty()) ||
                   (start == ((FloatClosedRange) other).start && endInclusive == ((FloatClosedRange) other).endInclusive);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Every empty range hashes to -1, matching equals, which treats all empty ranges as equal
        // whatever their bounds.
        return isEmpty() ? -1 : (31 * Float.hashCode(start) + Float.hashCode(endInclusive));
    }

    @Override
    public boolean isEmpty()
    {
        // Written as a negated <= so a NaN bound also counts as empty; both 2f..1f and NaN..1f are
        // empty.
        return !(start <= endInclusive);
    }

    @Override
    public boolean lessThanOrEquals(Comparable first, Comparable second)
    {
        return lessThanOrEquals(((Number) first).floatValue(), ((Number) second).floatValue());
    }

    @Override
    public String toString()
    {
        return start + ".." + endInclusive;
    }

}
