package com.garletia.connectivity.mule.persistence.example;

import com.garletia.connectivity.mule.persistence.deserialize.loader.MuleModelDeserializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Reads the connector description in the JSON file named by the first argument and prints its model.
 */
public class PrintConnector {

  public static void main(String[] args) throws IOException {
    // Needs the file path as the first argument; with none, args[0] throws
    // ArrayIndexOutOfBoundsException. The file is read as UTF-8.
    try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
      Map<?, ?> description = new Gson().fromJson(reader, Map.class);
      System.out.println(new MuleModelDeserializer().deserialize(description));
    }
  }
}
