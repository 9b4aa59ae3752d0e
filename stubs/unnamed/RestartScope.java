package unnamed;

/**
 * Stands in for Compose runtime's ScopeUpdateScope (RecomposeScopeImpl): holds the block that re-runs
 * a restartable group. The plain composer re-runs the whole composition instead, so the block is kept only.
 */
public final class RestartScope {
    public Function2 updater;
}
