package files;

/**
 * Order in which a file tree is traversed.
 */
public enum TraversalOrder {
    TOP_DOWN, BOTTOM_UP
}
