package sequences.matrix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import sequences.SeqAA;

/**
 * The cost of aligning two symbols, in tenths of a score unit: BLOSUM62
 * times ten between residues, the gap extension costs between a gap
 * and a residue ('-' internal, '#' terminal), 0 between two gaps.
 */
public final class ScoreMatrix {

    //------------------
    // Private variables
    //------------------

    private static final String BLOSUM62 = "BLOSUM62.txt";

    private final Costs costs;

    /**
     * Costs indexed by amino bytes.
     * 
     * @see SeqAA#toAminoByte(char)
     */
    private final int[][] matrix;

    //-------------
    // Constructors
    //-------------

    public ScoreMatrix( Costs costs ) throws IOException
    {
        this.costs = costs;

        int nbAminos = SeqAA.AMINOS.length();
        // The table is square over every AMINOS symbol. Pairs never set stay 0, which is the
        // gap/gap cost.
        matrix = new int[ nbAminos ][ nbAminos ];

        loadMatrix();
    }

    //----------------
    // Public features
    //----------------

    public Costs getCosts()
    {
        return costs;
    }

    public int getMatrixCost( byte amino01, byte amino02 )
    {
        // Both bytes must be 0 or more; a -1 from an unknown symbol is out of bounds.
        return matrix[ amino01 ][ amino02 ];
    }

    //-----------------
    // Private features
    //-----------------

    /**
     * Read BLOSUM62 from the resources, and set the gap costs of each
     * residue it lists.
     * 
     * @throws IOException
     */
    private void loadMatrix() throws IOException
    {
        byte internalGap = SeqAA.toAminoByte( '-' );
        byte terminalGap = SeqAA.toAminoByte( '#' );

        // The file is read as ASCII, looked up relative to this class's package.
        try ( BufferedReader reader = new BufferedReader( new InputStreamReader(
                ScoreMatrix.class.getResourceAsStream( BLOSUM62 ),
                StandardCharsets.US_ASCII ) ) ) {
            List< String > rows = new ArrayList< String >();
            for ( String line = reader.readLine(); line != null; line = reader.readLine() ) {
                // Blank lines and '#' comment lines are dropped, so the first row kept is the
                // column header.
                if ( !line.isBlank() && !line.startsWith( "#" ) ) {
                    rows.add( line.trim() );
                }
            }

            // header row of letters
            String[] columns = rows.get( 0 ).split( "\\s+" );

            // one row a letter
            for ( String row : rows.subList( 1, rows.size() ) ) {
                // Each row starts with its own letter, so column c's value sits at index c + 1.
                String[] values = row.split( "\\s+" );
                byte amino01 = SeqAA.toAminoByte( values[0].charAt( 0 ) );

                for ( int column = 0; column < columns.length; column++ ) {
                    byte amino02 = SeqAA.toAminoByte( columns[ column ].charAt( 0 ) );
                    // Scaled to tenths to match Costs; for example, an entry of 4 becomes 40.
                    matrix[ amino01 ][ amino02 ] = 10 * Integer.parseInt( values[ column + 1 ] );
                }

                // This is set per listed row, so only letters the file lists get gap costs.
                setGapCost( amino01, internalGap, costs.getGapExtensionInternal() );
                setGapCost( amino01, terminalGap, costs.getGapExtensionTerminal() );
            }
        }
    }

    private void setGapCost( byte amino, byte gap, int cost )
    {
        // Both orders are written, so the cost is the same whichever sequence holds the gap.
        matrix[ amino ][ gap ] = cost;
        matrix[ gap ][ amino ] = cost;
    }
}
