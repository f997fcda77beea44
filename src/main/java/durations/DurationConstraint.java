/*
 * Optional minimum and maximum durations, where null means not set.
 */
package durations;

public class DurationConstraint {
    public Long min;
    public Long max;
}
