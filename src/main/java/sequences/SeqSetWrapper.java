package sequences;

import sequences.matrix.ScoreMatrix;

/**
 * Settings shared by the sequences of an alignment.
 */
public final class SeqSetWrapper {

    //------------------
    // Private variables
    //------------------

    private final ScoreMatrix scoreMatrix;

    //-------------
    // Constructors
    //-------------

    public SeqSetWrapper( ScoreMatrix scoreMatrix )
    {
        // One matrix carries both the residue costs and the gap extension costs for every pair.
        this.scoreMatrix = scoreMatrix;
    }

    //--------
    // Getters
    //--------

    public ScoreMatrix getScoreMatrix()
    {
        return scoreMatrix;
    }
}
