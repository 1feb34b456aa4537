/*
 * Kinds of SNMP agent; SnmpUtilsWeb lets one of each kind run at a time.
 */
package obvatia.util;

public enum AbsSnmpAgentType
{
    WEBCLIENTROUTERETURNS
}
