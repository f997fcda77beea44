/*
 * Declares one method that turns an arbitrary rule object into an integer score.
 */
package app.matching;

public interface MatchScorer {
    int matchScore(Object rule);
}
