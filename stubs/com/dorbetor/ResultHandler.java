// Stand-in for the iPay88 SDK's result handler (com.dorbetor ResultHandler); only named as a field type.
package com.dorbetor;

public class ResultHandler
{
}
