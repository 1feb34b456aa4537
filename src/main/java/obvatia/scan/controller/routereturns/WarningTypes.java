/*
 * Enum that declares no constants.
 */
package obvatia.scan.controller.routereturns;

public enum WarningTypes
{
}
