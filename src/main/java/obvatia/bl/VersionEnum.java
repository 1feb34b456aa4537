/*
 * Modules whose expected version ServerVersionCheckMgr.getExpectedVersion returns.
 */
package obvatia.bl;

public enum VersionEnum
{
    WEBCLIENTROUTERETURNS
}
