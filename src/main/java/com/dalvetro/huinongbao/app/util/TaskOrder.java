/*
 * Chooses whether queued image loads run oldest first (FIFO) or newest first (LIFO).
 */
package com.dalvetro.huinongbao.app.util;

public enum TaskOrder
{
  FIFO, LIFO;
}
